/*
 * Reads a chat export as UTF-8 lines and turns them into MessageObject instances in file order,
 * parsing each line's header with the MyDateFormat the caller passes. A line that MessageObject
 * rejects as a message start is treated as a continuation of the previous message.
 */
package de.elrotix.whatsappanalyzer.app;

import de.elrotix.whatsappanalyzer.app.exceptions.InvalidFileException;
import de.elrotix.whatsappanalyzer.app.exceptions.NoMessageException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MyFile {
    protected String path;

    public MyFile(String path) {
        this.path = path;
    }

    /**
     * Reads until readLine returns null; any IOException while opening or reading surfaces as a
     * FileNotFoundException.
     */
    public List<String> getLines() throws FileNotFoundException {
        List<String> result;
        try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF8"))) {
            result = new ArrayList<>();
            while (true) {
                String tmp = br.readLine();
                if(tmp != null) {
                    result.add(tmp);
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            throw new FileNotFoundException();
        }
        return result;
    }

    public List<MessageObject> getMessagesSorted(MyDateFormat format) throws FileNotFoundException, InvalidFileException{
        List<String> lines = getLines();
        List<MessageObject> result = new ArrayList<>();
        MessageObject message = new MessageObject();
        for (String line : lines) {
            try {
                message = new MessageObject(line, format);
            } catch (NoMessageException e) {
                try {
                    // The previous message is taken off the end, and the finally block puts it
                    // back after the line is appended, so a continuation line never creates a new
                    // entry. If the very first line is not a message start, the list is still
                    // empty and the whole file is rejected.
                    message = result.remove(result.size() -1);
                } catch (IndexOutOfBoundsException e1) {
                    throw new InvalidFileException();
                }
                message.append(line);
            } finally {
                result.add(message);
            }
        }
        return result;
    }
}
