/*
 * Drives GetDataSource on the Robolectric application: it opens the source, saves two JSON strings
 * with date text, expects the later one back, and expects no JSON after deleting.
 */
package com.jaltelor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetDataSourceTest {

	@Test
	public void savesJsonWithDateReadsLastBackAndDeletesAll() {
		GetDataSource source = new GetDataSource(RuntimeEnvironment.getApplication());
		source.open();
		source.createComment("{\"page\":1}", "2024-05-01 10:00");
		source.createComment("{\"page\":2}", "2024-05-02 11:30");
		// Despite its name, getAllComments gives a single TableFields here, and the test expects
		// it to be the second save, not the first.
		TableFields last = source.getAllComments();
		assertEquals("2024-05-02 11:30", last.getDateTime());
		assertEquals("{\"page\":2}", last.getJson());

		source.deleteComment();
		assertNull(source.getAllComments().getJson());
		source.close();
	}
}
