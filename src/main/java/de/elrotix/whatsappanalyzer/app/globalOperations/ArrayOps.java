package de.elrotix.whatsappanalyzer.app.globalOperations;

public class ArrayOps {
    /**
     * Element-wise sum; both arrays must be of the same length.
     */
    public static int[] addIntArrays(int[] a, int[] b) {
        // The length comes from a. A longer b has its extra values ignored, and a shorter b throws
        // ArrayIndexOutOfBoundsException.
        int[] result = new int[a.length];
        for (int i = 0; i < result.length; i++) {
            // Overflow wraps silently.
            result[i] = a[i] + b[i];
        }
        return result;
    }
}
