/*
 * Loads a parsed chat once, answers statistics about it and draws them as chart views. The
 * constructor reads the file's messages, counts media messages, and groups the remaining messages
 * that have text by sender into participants. It then feeds every grouped message into one shared
 * Index of words and emojis. The query methods (counts, top words and emojis, activity by hour and
 * weekday) read these two structures, and each draw method runs one query, fills a chart or text
 * view from it and appends that view to the given container. Per-person methods use
 * personalIndices, or build an Index from that person's messages when none is stored.
 */
package de.elrotix.whatsappanalyzer.app;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import de.elrotix.whatsappanalyzer.R;
import de.elrotix.whatsappanalyzer.activity.AnalyzationActivity;
import de.elrotix.whatsappanalyzer.app.exceptions.InvalidFileException;
import de.elrotix.whatsappanalyzer.app.globalOperations.ArrayOps;
import de.elrotix.whatsappanalyzer.app.globalOperations.CalendarOps;
import de.elrotix.whatsappanalyzer.app.globalOperations.DescNumOfMessagesComparator;
import de.elrotix.whatsappanalyzer.app.globalOperations.DescNumOfOccurrencesComparator;
import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.RatioPieChart;
import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts.TitledRatioBarChart;
import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts.TitledRatioLineChart;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Conversation {

    /**
     * Number of media messages. These are counted only here and kept out of participants and the
     * index, so message totals exclude them.
     */
    private int mediaCount;
    private Index index;
    /**
     * Per-sender indices looked up by name. The methods of this class only read this map, and they
     * build a fresh Index when a name has no entry.
     */
    public Map<String, Index> personalIndices = new HashMap<>();

    /**
     * Maps each sender name to that sender's text messages, in the order getMessagesSorted
     * delivered them. Every list has at least one element, because a list is created only when a
     * message is about to be added to it.
     */
    private Map<String, List<MessageObject>> participants;

    /**
     * Works in two passes: the first splits messages by kind and sender, and the second indexes
     * the grouped text messages. A message that is neither media nor has content is dropped.
     */
    public Conversation(MyFile myFile, MyDateFormat format) throws FileNotFoundException, InvalidFileException {
        mediaCount = 0;
        participants = new HashMap<>();
        for (MessageObject message : myFile.getMessagesSorted(format)) {
            // Media is checked before content, so a media message is counted here even though its
            // content is the non-empty marker string.
            if (message.isMedia()) {
                mediaCount++;
            } else if (message.hasContent()) {
                if (!participants.containsKey(message.getSender()))
                    participants.put(message.getSender(), new ArrayList<MessageObject>());
                List<MessageObject> messagesBySameSender = participants.get(message.getSender());
                messagesBySameSender.add(message);
                participants.put(message.getSender(), messagesBySameSender);
            }
        }
        // The index is filled from the grouped lists rather than the raw file, so it holds exactly
        // the text messages that were kept.
        index = new Index();
        Collection<List<MessageObject>> messageListsByParticipants = participants.values();
        for (List<MessageObject> msgsBySamePerson : messageListsByParticipants) {
            for (MessageObject message : msgsBySamePerson) {
                index.addToIndex(message);
            }
        }
    }

    public Index getIndex() {
        return index;
    }

    /**
     * Precondition: sender must be a key of participants. For any other name, get returns null and
     * size() throws NullPointerException.
     */
    public int getNumOfMessagesSentBy(String sender) {
        return participants.get(sender).size();
    }

    /**
     * Sums the per-sender counts, so media messages are not included.
     */
    public int getNumOfTotalMessages() {
        int result = 0;
        for (String name : getParticipants())
            result += getNumOfMessagesSentBy(name);
        return result;
    }

    public List<MessageObject> getMessagesBy(String name) {
        return participants.get(name);
    }

    public Set<String> getParticipants() {
        return participants.keySet();
    }

    /**
     * Starts from a placeholder dated at the current time and keeps any earlier message. Element 0
     * of each list is taken as that sender's earliest, which holds when the lists were filled in
     * time order. With no participants, the placeholder is returned with a null sender and null
     * content.
     */
    public MessageObject getFirstMessage() {
        MessageObject result = new MessageObject();
        for (String name : getParticipants()) {
            MessageObject firstMessageByPart = getMessagesBy(name).get(0);
            if (firstMessageByPart.wasSentBefore(result))
                result = firstMessageByPart;
        }
        return result;
    }

    /**
     * Only the text before the first space is looked up, lower-cased to match how Index stores
     * words; for example, "Hello world" is counted as "hello". A null word counts as 0.
     */
    public Integer getNumOfOccurrences(String word) {
        if (word == null) {
            return 0;
        } else {
            String[] array = word.split(" ");
            return index.getNumOfOccurrences(array[0].toLowerCase());
        }
    }

    /**
     * Keeps the current top entries in slots 0 to number-1 and uses slot number as scratch. Each
     * word is written into the scratch slot and the whole array is re-sorted with a comparator
     * over the shared index, so whatever the comparator places last is overwritten by the next
     * word. Until number+1 words have been seen, some slots are still null and are handed to the
     * comparator. Each word costs one full sort of number+1 elements.
     */
    public String[] getMostUsedWords(int number) {
        String[] resultPlusOne = new String[number + 1];
        Set<String> words = getIndex().getWords();
        for (String word :
                words) {
            resultPlusOne[number] = word;
            Arrays.sort(resultPlusOne, new DescNumOfOccurrencesComparator(index));
        }
        String[] result = new String[number];
        System.arraycopy(resultPlusOne, 0, result, 0, number);
        return result;
    }

    /**
     * Uses the same scratch-slot selection as getMostUsedWords, but over the index's emoji keys
     * instead of its words.
     */
    public String[] getMostUsedEmojis(int number) {
        String[] resultPlusOne = new String[number + 1];
        Set<String> emojis = getIndex().getEmojis();
        for (String word :
                emojis) {
            resultPlusOne[number] = word;
            Arrays.sort(resultPlusOne, new DescNumOfOccurrencesComparator(index));
        }
        String[] result = new String[number];
        System.arraycopy(resultPlusOne, 0, result, 0, number);
        return result;
    }

    /**
     * Uses the entry in personalIndices for name when there is one. Otherwise it builds an Index
     * from that sender's messages, which requires name to be a participant. Selection then works
     * as in getMostUsedWords, but ranks by the personal counts.
     */
    public String[] getMostUsedEmojisBy(String name, int number) {
        String[] resultPlusOne = new String[number + 1];
        Index personalIndex = personalIndices.get(name);
        if (personalIndex == null){
            Log.d("personal analyzation", "personal index for " + name + " is not initialized; making it now...");
            personalIndex = new Index(this, name);
        }
        Set<String> words = personalIndex.getEmojis();
        for (String word :
                words) {
            resultPlusOne[number] = word;
            Arrays.sort(resultPlusOne, new DescNumOfOccurrencesComparator(personalIndex));
        }
        String[] result = new String[number];
        System.arraycopy(resultPlusOne, 0, result, 0, number);

        return result;
    }

    /**
     * Word counterpart of getMostUsedEmojisBy, with the same lookup-or-build of the personal
     * index.
     */
    public String[] getMostUsedWordsBy(String name, int number) {
        String[] resultPlusOne = new String[number + 1];
        Index personalIndex = personalIndices.get(name);
        if (personalIndex == null){
            Log.d("personal analyzation", "personal index for " + name + " is not initialized; making it now...");
            personalIndex = new Index(this, name);
        }
        Set<String> words = personalIndex.getWords();
        for (String word :
                words) {
            resultPlusOne[number] = word;
            Arrays.sort(resultPlusOne, new DescNumOfOccurrencesComparator(personalIndex));
        }
        String[] result = new String[number];
        System.arraycopy(resultPlusOne, 0, result, 0, number);
        return result;
    }

    /**
     * Counts messages into 24 buckets by HOUR_OF_DAY (0 to 23); a message sent at 14:35 increments
     * result[14]. name must be a participant, or iterating the null list throws.
     */
    public int[] getActivityByHour(String name) {
        int[] result = new int[24];
        for (MessageObject message :
                getMessagesBy(name)) {
            result[message.getHourOfDay()]++;
        }
        return result;
    }

    /**
     * Adds each participant's 24 counts slot by slot, so the buckets together sum to
     * getNumOfTotalMessages.
     */
    public int[] getActivityByHour() {
        int[] result = new int[24];
        for (String name :
                getParticipants()) {
            int[] addThis = getActivityByHour(name);
            for (int i = 0; i < result.length; i++) {
                result[i] += addThis[i];
            }
        }
        return result;
    }

    /**
     * DAY_OF_WEEK runs from 1 to 7, starting at Sunday. CalendarOps.getRealWeekdayNumber must turn
     * that into an index from 0 to 6, or the increment throws ArrayIndexOutOfBoundsException.
     */
    public int[] getActivityByWeekday(String name) {
        int[] result = new int[7];
        for (MessageObject message :
                getMessagesBy(name)) {
            int day = (message.getDate().get(Calendar.DAY_OF_WEEK));

            result[CalendarOps.getRealWeekdayNumber(day)]++;
        }
        return result;
    }

    /**
     * Accumulates each participant's weekday counts through ArrayOps.addIntArrays, replacing
     * result with the returned array each time.
     */
    public int[] getActivityByWeekday() {
        int[] result = new int[7];
        for (String name :
                getParticipants()) {
            result = ArrayOps.addIntArrays(result, getActivityByWeekday(name));
        }
        return result;
    }

    /**
     * Copies the names in the map's iteration order, which HashMap leaves unspecified. Pass true
     * to order them with DescNumOfMessagesComparator, which is the order the participants chart
     * uses.
     */
    public String[] getParticipantsArray(boolean wantSorted) {
        String[] result = new String[getParticipants().size()];
        int i = 0;
        for (String name :
                getParticipants()) {
            result[i] = name;
            i++;
        }
        if (wantSorted)
            Arrays.sort(result, new DescNumOfMessagesComparator(this));
        return result;
    }


    /**
     * Builds a pie chart of messages per sender, with one slice per participant shown as a
     * percentage. Selecting a slice shows a snackbar with that sender's name and message count and
     * opens the per-person analysis for that name. The name is read back from the chart's x values
     * at the entry's x index.
     */
    public void drawParticipantsChart(final ViewGroup container) {
        // context and the chart are final because the anonymous listener below uses them.
        final Context context = container.getContext();
        final RatioPieChart participantsChart = new RatioPieChart(context,
                context.getString(R.string.participantsChartDesc)
        );
        String[] participants = getParticipantsArray(true);
        float[] numOfMessagesBy = new float[participants.length];
        for (int i = 0; i < participants.length; i++) {
            // Counts are stored as floats for the chart; the listener casts the selected value
            // back to int for display.
            numOfMessagesBy[i] = getNumOfMessagesSentBy(participants[i]);
        }

        participantsChart.addData(numOfMessagesBy, participants, new PercentFormatter());
        participantsChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                Snackbar.make(container, String.format(context.getString(R.string.person_has_sent_x_messages), participantsChart.getData().getXVals().get(e.getXIndex()), (int) e.getVal()), Snackbar.LENGTH_SHORT).show();
                AnalyzationActivity.showAnalyzationFor(participantsChart.getData().getXVals().get(e.getXIndex()));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        container.addView(participantsChart);
    }

    /**
     * Draws the top words of the whole chat as raw counts rather than percentages. number is first
     * capped at the number of distinct words, so with 3 words and number 10, only 3 slices are
     * requested.
     */
    public void drawMostUsedWordsChart(int number, ViewGroup container){
        Context context = container.getContext();
        RatioPieChart mostUsedWordsChart = new RatioPieChart(context,
                context.getString(R.string.mostUsedWordsChartDesc)
        );
        if(number>index.getSize())
            number = index.getSize();
        String[] mostUsedWords = getMostUsedWords(number);
        float[] numOfUsagesOf = new float[mostUsedWords.length];
        for(int i=0; i<mostUsedWords.length; i++){
            // getNumOfOccurrences lower-cases the word and keeps only the text before a space.
            // Index keys are already lower-case tokens without whitespace, so each lookup matches
            // its key.
            numOfUsagesOf[i] = getNumOfOccurrences(mostUsedWords[i]);
        }
        // When addData throws NullPointerException, the method calls itself with number one lower;
        // for example, a failure at 3 retries with 2, then with 1. At number 1 it instead shows
        // the no-words text and a single zero slice labelled ":(".
        try {
            mostUsedWordsChart.addData(numOfUsagesOf, mostUsedWords, new DefaultValueFormatter(0));
            mostUsedWordsChart.setUsePercentValues(false);
        } catch (NullPointerException e) {
            if (number == 1) {
                mostUsedWordsChart.setCenterText(context.getString(R.string.no_words_in_chat));
                mostUsedWordsChart.addData(new float[]{0f}, new String[]{":("}, new DefaultValueFormatter(0));
            } else {
                // The retry adds its own chart, so the failed one is not added.
                drawMostUsedWordsChart(number - 1, container);
                return;
            }
        }
        container.addView(mostUsedWordsChart);
    }

    /**
     * Per-person version of drawMostUsedWordsChart. It caps number at the person's distinct words
     * and reads counts straight from the personal index, which takes each word exactly as stored.
     * When no personal index is stored for name, name must be a participant.
     */
    public void drawMostUsedWordsChartFor(int number, ViewGroup container, String name){
        Context context = container.getContext();
        RatioPieChart mostUsedWordsChart = new RatioPieChart(context,
                context.getString(R.string.mostUsedWordsChartDesc)
        );
        Index personalIndex = personalIndices.get(name);
        if (personalIndex == null){
            Log.d("personal analyzation", "personal index for " + name + " is not initialized; making it now...");
            personalIndex = new Index(this, name);
        }
        if(number>personalIndex.getSize())
            number = personalIndex.getSize();
        String[] mostUsedWords = getMostUsedWordsBy(name, number);
        float[] numOfUsagesOf = new float[mostUsedWords.length];
        for(int i=0; i<mostUsedWords.length; i++){
            numOfUsagesOf[i] = personalIndex.getNumOfOccurrences(mostUsedWords[i]);
        }
        try {
            mostUsedWordsChart.addData(numOfUsagesOf, mostUsedWords, new DefaultValueFormatter(0));
            mostUsedWordsChart.setUsePercentValues(false);
        } catch (NullPointerException e) {
            if (number == 1) {
                mostUsedWordsChart.setCenterText(context.getString(R.string.no_words_in_chat));
                mostUsedWordsChart.addData(new float[]{0f}, new String[]{":("}, new DefaultValueFormatter(0));
            } else {
                // Retries with one fewer word for the same person; the failed chart is not added.
                drawMostUsedWordsChartFor(number - 1, container, name);
                return;
            }
        }
        container.addView(mostUsedWordsChart);
    }

    /**
     * Draws the top emojis of the whole chat as raw counts, with a title that embeds a random
     * emoji tagged "happy". Unlike the word chart, number is not capped at the count of distinct
     * emojis, so it is reduced only by the one-fewer retry below.
     */
    public void drawMostUsedEmojisChart(int number, ViewGroup container){
        Context context = container.getContext();
        RatioPieChart mostUsedEmojisChart = new RatioPieChart(context,
                String.format(context.getString(R.string.mostUsedEmojisChartDesc), MyEmojiManager.getRandomForTag("happy").getUnicode())
        );
        String[] mostUsedWords = getMostUsedEmojis(number);
        float[] numOfUsagesOf = new float[mostUsedWords.length];
        for(int i=0; i<mostUsedWords.length; i++){
            // The index looks emoji keys up in its emoji map, so these counts come from the same
            // map the ranking used.
            numOfUsagesOf[i] = getNumOfOccurrences(mostUsedWords[i]);
        }
        try {
            mostUsedEmojisChart.addData(numOfUsagesOf, mostUsedWords, new DefaultValueFormatter(0));
            mostUsedEmojisChart.setUsePercentValues(false);
        } catch (NullPointerException e) {
            // Falls back to a single zero slice and the no-emojis text, which embeds a random
            // emoji tagged "sad".
            if (number == 1) {
                mostUsedEmojisChart.setCenterText(String.format(context.getString(R.string.no_emojis_in_chat), MyEmojiManager.getRandomForTag("sad").getUnicode()));
                mostUsedEmojisChart.addData(new float[]{0f}, new String[]{":("}, new DefaultValueFormatter(0));
            } else {
                drawMostUsedEmojisChart(number - 1, container);
                return;
            }
        }
        container.addView(mostUsedEmojisChart);
    }

    /**
     * Per-person emoji chart. Like the whole-chat version it does not cap number, and it reads
     * counts from the person's index.
     */
    public void drawMostUsedEmojisChartFor(int number, ViewGroup container, String name) {
        Context context = container.getContext();
        RatioPieChart mostUsedEmojisChart = new RatioPieChart(context,
                String.format(context.getString(R.string.mostUsedEmojisChartDesc), MyEmojiManager.getRandomForTag("happy").getUnicode())
        );
        Index personalIndex = personalIndices.get(name);
        if (personalIndex == null){
            Log.d("personal analyzation", "personal index for " + name + " is not initialized; making it now...");
            personalIndex = new Index(this, name);
        }
        String[] mostUsedWords = getMostUsedEmojisBy(name, number);
        float[] numOfUsagesOf = new float[mostUsedWords.length];
        for(int i=0; i<mostUsedWords.length; i++){
            numOfUsagesOf[i] = personalIndex.getNumOfOccurrences(mostUsedWords[i]);
        }
        try {
            mostUsedEmojisChart.addData(numOfUsagesOf, mostUsedWords, new DefaultValueFormatter(0));
            mostUsedEmojisChart.setUsePercentValues(false);
        } catch (NullPointerException e) {
            if (number == 1) {
                mostUsedEmojisChart.setCenterText(String.format(context.getString(R.string.no_emojis_in_chat), MyEmojiManager.getRandomForTag("sad").getUnicode()));
                mostUsedEmojisChart.addData(new float[]{0f}, new String[]{":("}, new DefaultValueFormatter(0));
            } else {
                drawMostUsedEmojisChartFor(number - 1, container, name);
                return;
            }
        }
        container.addView(mostUsedEmojisChart);
    }

    /**
     * Line chart of all participants' messages per hour, labelled "0:00" to "23:00", one label for
     * each bucket of getActivityByHour.
     */
    public void drawActivityByHourOfDayChart(ViewGroup container) {
        Context context = container.getContext();
        TitledRatioLineChart hourOfDayChart = new TitledRatioLineChart(context,
                context.getString(R.string.hourOfDayChartDesc), 0.75f);
        int[] activityByHour = getActivityByHour();
        String[] hourOfDay = new String[activityByHour.length];
        for (int i = 0; i < hourOfDay.length; i++) {
            hourOfDay[i] = i + ":00";
        }
        hourOfDayChart.addData(activityByHour, hourOfDay);
        container.addView(hourOfDayChart);
    }

    /**
     * Same chart for one participant; name must be a key of participants.
     */
    public void drawActivityByHourOfDayChartFor(ViewGroup container, String name) {
        Context context = container.getContext();
        TitledRatioLineChart hourOfDayChart = new TitledRatioLineChart(context,
                context.getString(R.string.hourOfDayChartDesc), 0.75f);
        int[] activityByHour = getActivityByHour(name);
        String[] hourOfDay = new String[activityByHour.length];
        for (int i = 0; i < hourOfDay.length; i++) {
            hourOfDay[i] = i + ":00";
        }
        hourOfDayChart.addData(activityByHour, hourOfDay);
        container.addView(hourOfDayChart);
    }

    /**
     * Bar chart of weekday totals, labelled with CalendarOps.getWeekdayNamesShort(). For each bar
     * to carry the right name, that array must follow the same order as the buckets produced by
     * getRealWeekdayNumber.
     */
    public void drawActivityByWeekdayChart(ViewGroup container) {
        Context context = container.getContext();
        TitledRatioBarChart weekdayChart = new TitledRatioBarChart(context,
                context.getString(R.string.weekdayChartDesc), 0.75f);
        int[] activityByWeekday = getActivityByWeekday();
        String[] weekdays = CalendarOps.getWeekdayNamesShort();
        weekdayChart.addData(activityByWeekday, weekdays);
        container.addView(weekdayChart);
    }

    /**
     * Weekday chart for a single participant.
     */
    public void drawActivityByWeekdayChartFor(ViewGroup container, String name) {
        Context context = container.getContext();
        TitledRatioBarChart weekdayChart = new TitledRatioBarChart(context,
                context.getString(R.string.weekdayChartDesc), 0.75f);
        int[] activityByWeekday = getActivityByWeekday(name);
        String[] weekdays = CalendarOps.getWeekdayNamesShort();
        weekdayChart.addData(activityByWeekday, weekdays);
        container.addView(weekdayChart);
    }

    /**
     * Adds a text view showing a header, the number of text messages, who sent the first message
     * and when, and the media count, each on its own line.
     */
    public void drawTrivia(ViewGroup container) {
        Context context = container.getContext();
        TextView triviaView = new TextView(context);
        StringBuilder trivia = new StringBuilder(context.getString(R.string.trivia_head));
        trivia.append("\n");
        trivia.append(String.format(context.getString(R.string.trivia_message_count), getNumOfTotalMessages()));
        trivia.append("\n");
        // With no text messages, this is the placeholder from getFirstMessage, so the sender is
        // null and the date is the current time.
        MessageObject first = getFirstMessage();
        trivia.append(String.format(context.getString(R.string.trivia_first_message), first.getSender(), CalendarOps.format(first.getDate(), context)));
        trivia.append("\n");
        trivia.append(String.format(context.getString(R.string.trivia_mediacount), mediaCount));


        triviaView.setText(trivia.toString());
        container.addView(triviaView);
    }
}
