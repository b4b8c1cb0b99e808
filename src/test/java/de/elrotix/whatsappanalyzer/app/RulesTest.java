/*
 * Covers the app's parsing and counting rules. The date and time parsing in CalendarOps is checked
 * for each date order, for two- and four-digit years and for 12- and 24-hour clocks. MyFile's
 * parsing of a chat file into messages is checked, and so is the counting of words and emojis in
 * Conversation and in an Index limited to one sender. Chats are written to files through
 * AppDriver.chat and read back by path.
 */
package de.elrotix.whatsappanalyzer.app;

import static de.elrotix.whatsappanalyzer.AppDriver.chat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.elrotix.whatsappanalyzer.app.exceptions.InvalidDateFormatException;
import de.elrotix.whatsappanalyzer.app.exceptions.InvalidFileException;
import de.elrotix.whatsappanalyzer.app.globalOperations.CalendarOps;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void calendarOpsReadsEachOrderYearAndClock() throws Exception {
        // Each line takes one order: day first, month first and year first. The year is read as
        // 2017 from both "17" and "2017".
        assertTime("2017-12-24 14:05", CalendarOps.parseDateTime("24.12.17, 14:05", MyDateFormat.DDMMYY));
        assertTime("2017-12-24 14:05", CalendarOps.parseDateTime("12/24/2017, 2:05 PM", MyDateFormat.MMDDYY));
        // On the 12-hour clock, 12:30 AM comes out as 00:30, while 12:30 PM on the next line stays
        // 12:30.
        assertTime("2017-12-24 00:30", CalendarOps.parseDateTime("17-12-24, 12:30 AM", MyDateFormat.YYMMDD));
        assertTime("2017-12-24 12:30", CalendarOps.parseDateTime("24.12.2017, 12:30 PM", MyDateFormat.DDMMYY));

        int[] days = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
                Calendar.SATURDAY, Calendar.SUNDAY};
        // Calendar numbers Sunday 1 and Monday 2, but the app counts from Monday as 0 through
        // Sunday as 6. For example, Calendar.MONDAY gives 0 and Calendar.SUNDAY gives 6.
        for (int i = 0; i < days.length; i++)
            assertEquals(i, CalendarOps.getRealWeekdayNumber(days[i]));
        assertEquals(Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"),
                Arrays.asList(CalendarOps.getWeekdayNamesShort()));

        assertEquals(MyDateFormat.DDMMYY, CalendarOps.getDateFormat("dd.mm.yy"));
        assertEquals(MyDateFormat.MMDDYY, CalendarOps.getDateFormat("mm/dd/yy"));
        assertEquals(MyDateFormat.YYMMDD, CalendarOps.getDateFormat("yy-mm-dd"));
        try {
            // A pattern with hh in place of a date part matches none of the three orders, so it
            // must throw.
            CalendarOps.getDateFormat("hh.dd.mm");
            fail();
        } catch (InvalidDateFormatException expected) {
        }
        assertTrue(CalendarOps.isValidDateFormat("yy-mm-dd"));
        // A space is not accepted as a separator, and a pattern with only two parts is rejected.
        assertFalse(CalendarOps.isValidDateFormat("dd mm yy"));
        assertFalse(CalendarOps.isValidDateFormat("dd.mm"));
    }

    private static void assertTime(String expected, GregorianCalendar actual) {
        // The pattern uses 24-hour HH, so a PM time such as 2:05 PM must show as 14:05.
        assertEquals(expected, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(actual.getTime()));
    }

    @Test
    public void parsingJoinsContinuationsAndKeepsMediaAndSystemLines() throws Exception {
        // The first line has a date but no sender, so it becomes a message without content. The
        // two lines without a date header are added to Jean-Luc's message, joined by newlines.
        List<MessageObject> messages = new MyFile(chat("a.txt",
                "24.12.17, 14:05 - Messages are end-to-end encrypted.",
                "24.12.17, 14:06 - Jean-Luc: Make it so",
                ", Number One",
                "and this line is long enough, too",
                "24.12.17, 14:07 - Jean-Luc: <Media omitted>").getPath()).getMessagesSorted(MyDateFormat.DDMMYY);
        assertEquals(3, messages.size());
        assertFalse(messages.get(0).hasContent());
        assertEquals("Jean-Luc", messages.get(1).getSender());
        assertEquals("Make it so\n, Number One\nand this line is long enough, too", messages.get(1).getContent());
        assertTrue(messages.get(2).isMedia());
        try {
            // A file whose only line has no date header yields no message to attach it to, and it
            // is rejected as a whole.
            new MyFile(chat("b.txt", "a note that is long enough").getPath()).getMessagesSorted(MyDateFormat.DDMMYY);
            fail();
        } catch (InvalidFileException expected) {
        }
    }

    @Test
    public void countingLowercasesWordsKeepsEmojisAndOrdersByCount() throws Exception {
        Conversation conversation = new Conversation(new MyFile(chat("c.txt",
                "24.12.17, 14:05 - Alice: Hi, hi HI! 😀 😀",
                "24.12.17, 14:06 - Bob: hi you 🎄",
                "24.12.17, 14:07 - Alice: you").getPath()), MyDateFormat.DDMMYY);
        // The expected 4 comes from "Hi", "hi" and "HI" in Alice's first message plus "hi" in
        // Bob's, with "there" found nowhere. So matching ignores case and the comma and
        // exclamation mark.
        assertEquals(4, (int) conversation.getNumOfOccurrences("HI there"));
        assertEquals(2, (int) conversation.getNumOfOccurrences("😀"));
        // The words are ordered by count: "hi" appears 4 times and "you" 2 times, and both come
        // out in lower case.
        assertArrayEquals(new String[]{"hi", "you"}, conversation.getMostUsedWords(2));
        // 😀 appears twice and 🎄 once, so 😀 comes first.
        assertArrayEquals(new String[]{"😀", "🎄"}, conversation.getMostUsedEmojis(2));
        assertArrayEquals(new String[]{"Alice", "Bob"}, conversation.getParticipantsArray(true));

        // An Index counts only Bob's messages: "hi" once and 😀 never, although Alice's messages
        // contain both.
        Index bob = new Index(conversation, "Bob");
        assertEquals(1, (int) bob.getNumOfOccurrences("hi"));
        assertEquals(0, (int) bob.getNumOfOccurrences("😀"));
        assertArrayEquals(new String[]{"🎄"}, conversation.getMostUsedEmojisBy("Bob", 1));
    }
}
