/*
 * Tests ModelParser and ResponseParser in three ways. The first test reads each data set of the
 * backend's data file and checks one or two fields from each. The second checks how hand-built
 * sessions sort when their end times cannot be read, and what an event without dates gives. The
 * third checks that bad input gives empty results or null instead of an exception.
 */
package edu.elnotor.framework.eventapp.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.elnotor.framework.eventapp.models.jsonmodels.Config;
import edu.elnotor.framework.eventapp.models.jsonmodels.Event;
import edu.elnotor.framework.eventapp.models.jsonmodels.MoreMenu;
import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelParserTest {

    /** The backend stand-in's data file: every data set under its server key. */
    static String backendData() throws Exception {
        // The path is relative to the working directory, which must be the project root.
        return new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8");
    }

    @Test
    public void everyDataSetOfTheBackendIsParsedIntoModels() throws Exception {
        String json = backendData();
        ModelParser parser = new ModelParser();

        Config config = parser.parseConfig(json);
        assertEquals("1", config.getVersion());
        assertEquals("login", config.getLoginUrl());
        assertEquals("unattend", config.getSessionUnAttendUrl());
        assertEquals("Regional Project Management Symposium", parser.parseEvents(json).get(0).getTitle());
        // A building with coordinates gives its latitude. The second building has none, and
        // getLatitude gives null.
        assertEquals(32.9857, parser.parseBuildings(json).get(0).getLatitude(), 1e-9);
        assertNull(parser.parseBuildings(json).get(1).getLatitude());
        assertEquals("Library", parser.parseRooms(json).get(2).getBuilding());

        List<Session> sessions = parser.parseSessions(json);
        assertEquals(3, sessions.size());
        assertEquals("Leadership", sessions.get(0).getSessionTrack());
        List<Presenter> presenters = parser.parsePresenters(json);
        assertTrue(presenters.get(0).isKeynote());
        // A presenter's sessions are kept as one comma-separated string of IDs.
        assertEquals("102,103", presenters.get(2).getSessionsStr());

        assertEquals("8:15 AM", parser.parseNews(json).get(1).getTime());
        assertEquals(2, parser.parseMaps(json).size());
        assertEquals("Silver", parser.parseSponsors(json).get(1).getLevel());
        assertEquals("Gold", parser.parseSponsorLevel(json).get(0).getLevel());
        assertTrue(parser.parseSupport(json).get(0).getHtml().contains("Phone: 555-0199"));
        assertEquals("Woodgrove Tools", parser.parseExhibitors(json).get(0).getCompany());
        assertEquals("Menu", parser.parseMoreItems(json).get(2).getMoreType());
        MoreMenu menu = parser.parseMoreMenuItems(json).get(0);
        assertEquals("Local Guide", menu.getMenuItems().get(1).getMenu());
        assertEquals("images/slides.pdf", parser.parseResources(json).get(0).getFileUrl());
        assertEquals("number", parser.parseFeedbacks(json).get(2).getQuestionType());

        // getUserId reads the ID of the first entry in the user list.
        assertEquals("7", ResponseParser.getUserId("{\"user\":[{\"ID\":\"7\"}]}"));
    }

    @Test
    public void sessionsWhoseEndTimesCannotBeReadSortByTitleAndAnEventWithoutDatesHasNoDate() {
        List<Session> sessions = new java.util.ArrayList<>();
        for (String title : new String[] {"Beta", "Alpha", "Gamma"}) {
            Session session = new Session();
            session.setTitle(title);
            session.setSessionDate("2027-04-15");
            // Every session has the same date and start time and an end time that cannot be read.
            // So the sort falls back to the titles: Alpha, Beta, then Gamma.
            session.setStartTime("9:00 AM");
            session.setEndTime("to be announced");
            sessions.add(session);
        }
        java.util.Collections.sort(sessions);
        assertEquals("Alpha", sessions.get(0).getTitle());
        assertEquals("Beta", sessions.get(1).getTitle());

        // An event whose date was never set gives an empty string, not null.
        assertEquals("", new Event().getEventDate());
    }

    @Test
    public void badInputGivesEmptyResultsAndAMissingRequiredKeyEndsTheList() {
        ModelParser parser = new ModelParser();
        // Text that is not JSON gives an empty list instead of an exception.
        assertTrue(parser.parseRooms("not json").isEmpty());
        // A config that has only Version, and none of the other keys, still gives null even for
        // that version.
        assertNull(parser.parseConfig("{\"config\":{\"Version\":\"2\"}}").getVersion());

        // The second room lacks Floor: it and every room after it are dropped.
        String rooms = "{\"room\":[{\"ID\":\"1\",\"Name\":\"A\",\"Building\":\"B\",\"Floor\":\"1\"},"
                + "{\"ID\":\"2\",\"Name\":\"C\",\"Building\":\"B\"},"
                + "{\"ID\":\"3\",\"Name\":\"D\",\"Building\":\"B\",\"Floor\":\"2\"}]}";
        assertEquals(1, parser.parseRooms(rooms).size());

        // A user entry without an ID gives null.
        assertNull(ResponseParser.getUserId("{\"user\":[{\"Name\":\"x\"}]}"));
    }
}
