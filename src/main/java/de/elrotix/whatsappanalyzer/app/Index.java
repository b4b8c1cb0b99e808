/*
 * Counts the tokens of chat messages in two maps, one for emojis and one for all other words.
 * Messages are split on runs of whitespace and ASCII punctuation. Each non-empty token is checked
 * with MyEmojiManager.isEmoji and counted either unchanged (emoji) or lower-cased (word). Lookups
 * are routed the same way and return 0 for unknown tokens.
 */
package de.elrotix.whatsappanalyzer.app;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Index {

    private Map<String, Integer> entries;
    private Map<String, Integer> emojis;

    Index(){
        entries = new HashMap<>();
        emojis = new HashMap<>();
    }

    /**
     * Builds a personal index from one sender's messages; name must be a participant of conv.
     */
    public Index(Conversation conv, String name){
        this();
        for (MessageObject message :
                conv.getMessagesBy(name)) {
            addToIndex(message);
        }
    }

    public Set<String> getWords(){
        return entries.keySet();
    }

    public Set<String> getEmojis(){
        return emojis.keySet();
    }

    public void addToIndex(String wordToAdd){
        // Empty tokens are skipped. They arise when content starts with a separator, as ",ok"
        // splits into "" and "ok".
        if(!wordToAdd.equals(""))
        {
            if(MyEmojiManager.isEmoji(wordToAdd)){
                if (emojis.containsKey(wordToAdd))
                    emojis.put(wordToAdd, emojis.get(wordToAdd)+1);
                else
                    emojis.put(wordToAdd, 1);
            } else {
                // Words are lower-cased so that "Hi" and "hi" share one count, while emojis are
                // stored unchanged.
                wordToAdd = wordToAdd.toLowerCase();
                if(entries.containsKey(wordToAdd))
                    entries.put(wordToAdd, entries.get(wordToAdd)+1);
                else
                    entries.put(wordToAdd, 1);
            }
        }
    }

    public void addToIndex(MessageObject message){
        for(String word :
                message.getContent().split("[\\s\\p{Punct}]+")){
            addToIndex(word);
        }
    }

    public String toString(){
        if(entries.isEmpty())
            return "";
        Set<String> entrySet = entries.keySet();
        StringBuilder result = new StringBuilder();
        for(String s :
                entrySet){
            result.append(s);
            result.append(" [");
            result.append(entries.get(s));
            result.append("]\n");
        }
        // The empty case returned above, so there is at least one trailing newline to drop here.
        result.setLength(result.length()-1);
        return result.toString();
    }

    /**
     * Counts distinct words only; emojis are not included.
     */
    public int getSize(){
        return entries.keySet().size();
    }

    /**
     * This method does not lower-case its input, so callers must pass words already lower-cased to
     * find them.
     */
    public Integer getNumOfOccurrences(String in){
        if(in != null){
            Integer result;
            if(MyEmojiManager.isEmoji(in)){
                result = emojis.get(in);
            } else {
                result = entries.get(in);
            }
            if (result == null)
                result = 0;
            return result;
        }
        return 0;
    }

}
