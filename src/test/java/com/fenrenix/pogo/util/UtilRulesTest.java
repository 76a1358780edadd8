/*
 * Checks util helpers with plain JUnit: initial-consonant (Hangul) search, the repeat-click guard,
 * file sizes, and timestamp formatting and day checks. TemporaryFolder gives the file test its own
 * directory, removed after the test.
 */
package com.fenrenix.pogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

public class UtilRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void initialConsonantsMatchSyllablesInARow() {
        // A query may mix initials and full syllables, and it matches consecutive syllables: "ㅎㅇ"
        // fails because 국 lies between them. Latin letters match inside a word, but a query longer
        // than the word does not.
        assertTrue(ChosungMatcher.matchChosung("한국어", "ㅎㄱ"));
        assertTrue(ChosungMatcher.matchChosung("한국어", "국ㅇ"));
        assertFalse(ChosungMatcher.matchChosung("한국어", "ㅎㅇ"));
        assertTrue(ChosungMatcher.matchChosung("Blur", "l"));
        assertFalse(ChosungMatcher.matchChosung("Blur", "Blurs"));
    }

    @Test
    public void aSecondClickWithinTenSecondsIsARepeat() {
        // The guard keeps its state between calls, so this first call counts as fresh only if no
        // other call came in the previous ten seconds.
        assertFalse(RepeatClickGuard.isRepeatedClick());
        assertTrue(RepeatClickGuard.isRepeatedClick());
    }

    @Test
    public void fileSizeIsItsByteCountAndAMissingFileIsCreatedEmpty() throws Exception {
        File file = tmp.newFile("a.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1234]);
        out.close();
        assertEquals(1234, FileSizeCalculator.getInstance().getFileSize(file));
        File missing = new File(tmp.getRoot(), "b.gif");
        // A missing file gives 0 and is created empty.
        assertEquals(0, FileSizeCalculator.getInstance().getFileSize(missing));
        assertTrue(missing.exists());
    }

    @Test
    public void timestampsAreSecondsAndOnlyEarlierDaysAreBeforeToday() {
        TimeZone zone = TimeZone.getDefault();
        // A fixed zone pins the dates. 1433088000 s is 2015-06-01 00:00 at GMT+8, and 1433118600
        // is 30600 s (8.5 h) later, so 08:30.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2015-06-01", TimestampFormatter.formatTimestampDate(1433088000));
            assertEquals("2015-06-01 08:30", TimestampFormatter.formatTimestampMinute(1433118600));
        } finally {
            TimeZone.setDefault(zone);
        }
        // isNotBeforeToday takes milliseconds, unlike the formatters, which take seconds. Now
        // passes; two days ago fails.
        assertTrue(TimestampFormatter.isNotBeforeToday(System.currentTimeMillis()));
        assertFalse(TimestampFormatter.isNotBeforeToday(System.currentTimeMillis() - 2 * 86400000L));
    }
}
