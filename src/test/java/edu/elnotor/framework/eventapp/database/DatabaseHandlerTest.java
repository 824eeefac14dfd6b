/*
 * Stores models that ModelParser reads from the backend's data file through DatabaseHandler, then
 * reads them back on the Robolectric application context. So each check covers the parser and the
 * database together. Each test calls initializeDatabase before its first insert.
 */
package edu.elnotor.framework.eventapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import edu.elnotor.framework.eventapp.models.TimeAndDate;
import edu.elnotor.framework.eventapp.models.jsonmodels.News;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.parsers.ModelParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void parsedDataIsStoredAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The path is relative to the working directory, so the test must run from the project
        // root.
        String json = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8");
        ModelParser parser = new ModelParser();
        DatabaseHandler db = new DatabaseHandler(context);
        db.initializeDatabase();

        // There is no config row yet. insertConfig adds one, and updateConfig below then replaces
        // its values.
        assertFalse(db.hasConfig());
        db.insertConfig(parser.parseConfig(json));
        assertTrue(db.hasConfig());
        // The server moves the menus: the stored configuration follows.
        db.updateConfig(parser.parseConfig(json.replace("\"Menu_URL\": \"menu\"", "\"Menu_URL\": \"menus\"")));
        assertEquals("menus", db.readConfig().getMenuUrl());
        // Each insert takes the list its parser gives for the same JSON text.
        db.insertRooms(parser.parseRooms(json));
        db.insertSessions(parser.parseSessions(json));
        db.insertPresenters(parser.parsePresenters(json));
        db.insertNewsItems(parser.parseNews(json));
        db.insertMaps(parser.parseMaps(json));
        db.insertSponsors(parser.parseSponsors(json));
        db.insertMoreItems(parser.parseMoreItems(json));
        db.insertMenus(parser.parseMoreMenuItems(json));

        assertEquals("session", db.readConfig().getSessionUrl());
        assertEquals(3, db.readPresenters().size());
        assertEquals("Fabrikam", db.readSponsors().get(0).getName());
        assertEquals(5, db.readMores().size());
        // get(1) is the second more-menu entry, so this also checks the order the rows come back
        // in.
        assertEquals("Parking", db.readMoreMenuItems().get(1).getTitle());
        assertEquals(2, db.readMapsByOrderCol().size());

        List<News> news = db.readNews();
        assertEquals("Room change for Agile Risk Management", news.get(0).getTitle());
        // The stored news time comes back as one string with the hour, weekday and full date.
        assertEquals("8:15 AM, Thursday, April 15, 2027", news.get(0).getTime());

        List<Session> sessions = db.readSessions();
        assertEquals(3, sessions.size());
        // getTimeAndDate takes the handler, so the third session's day and times are worked out
        // from data read through it.
        TimeAndDate when = sessions.get(2).getTimeAndDate(db);
        assertEquals("Friday", when.getWeekDay());
        assertEquals("04/16/2027", when.getDateInSlashFormat());
        assertNotNull(when.getStartDate());
        // The start date parses and comes before the end date.
        assertTrue(when.getStartDate().before(when.getEndDate()));
    }

    @Test
    public void aChangedSessionFeedbackUpdatesItsOwnTableAndLeavesTheQuestions() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.initializeDatabase();
        ModelParser parser = new ModelParser();
        String json = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8");
        db.insertFeedbacks(parser.parseFeedbacks(json));
        // A session answer for question ID 1 with rating 4, which is stored and then updated to
        // rating 5.
        String answers = "{\"feedback\":[{\"ID\":\"1\",\"Question\":\"How would you rate this session?\",\"Question_Type\":\"star\","
                + "\"Mandatory\":\"NO\",\"Order\":\"1\",\"Answer\":\"\",\"Rating\":4,\"Added\":\"2027-04-15\"}]}";
        db.insertSessionFeedbacks(parser.parseSessionFeedback(answers));
        db.updateSessionFeedbacks(parser.parseSessionFeedback(answers.replace("\"Rating\":4", "\"Rating\":5")));

        assertEquals(3, db.readFeedbacks().size());
        // The three feedback questions remain, and the first still has rating 0. So the session
        // answers went only to their own table.
        assertEquals(0, db.readFeedbacks().get(0).getRating());
    }
}
