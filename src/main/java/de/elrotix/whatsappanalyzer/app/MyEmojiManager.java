/*
 * Collects every emoji's Unicode string from the bundled emoji JSON once, at class load, for exact
 * membership checks, and picks a random emoji for a tag from emoji-java's own tag index.
 */
package de.elrotix.whatsappanalyzer.app;

import com.vdurmont.emoji.Emoji;
import com.vdurmont.emoji.EmojiLoader;
import com.vdurmont.emoji.EmojiManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyEmojiManager {
    private static final String PATH = "/emojis.json";
    private static final Set<String> EMOJIS = new HashSet<>();

    static {
        // The leading slash makes the resource path absolute; an IOException here aborts class
        // initialisation.
        InputStream stream = EmojiLoader.class.getResourceAsStream(PATH);
        try {
            for(Emoji emoji : EmojiLoader.loadEmojis(stream)) {
                EMOJIS.add(emoji.getUnicode());
            }
            stream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isEmoji(String in) {
        // Matches whole strings only: a single emoji is found, an emoji followed by text is not.
        return EMOJIS.contains(in);
    }

    public static Emoji getRandomForTag(String tag) {
        Set<Emoji> emojis = EmojiManager.getForTag(tag);
        // The index falls in [0, size); e.g. 5 emojis and random 0.7 give index 3, the fourth
        // emoji in set iteration order.
        int index = (int) (Math.random() * emojis.size());
        // This stays the result when the tag has no emojis, since the loop below then never runs.
        Emoji result = EmojiManager.getForAlias("smile");
        for(Emoji emoji : emojis) {
            if(index == 0) {
                result = emoji;
                break;
            }
            index--;
        }
        return result;
    }
}
