/*
 * Drives one running game through its key handler and checks the on-screen state and the saved
 * records. startMidlet starts the MIDlet with in-memory record stores, then every test reads and
 * changes the same canvas and the same static RecordStorage fields. Several tests set the team or
 * innings fields directly, and each match test presses FIRE at its end to return to screen 1,
 * where the next test expects to start.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once in MicroEmulator's headless mode, and the tests share it. They run in
 * name order, so that the quit test, which ends the MIDlet, runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CricketTest
{
    static CricketCanvas game;
    /**
     * These initialisers run when the class loads, before startMidlet, so they keep the record ids
     * as they stand before the game loads; d1 puts them back to read the scores the way a new
     * start would.
     */
    static int declaredWinsId = RecordStorage.winsRecordId;
    static int declaredLossesId = RecordStorage.lossesRecordId;
    static int declaredDrawsId = RecordStorage.drawsRecordId;

    @BeforeClass
    public static void startMidlet() throws Exception
    {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Cricket" });
        // Polls up to 100 times at 100 ms, about ten seconds, for the game to be created and to
        // reach screen 1; if that never happens, game stays null or on another screen and the
        // tests fail.
        for (int i = 0; i < 100 && (RecordStorage.game == null || RecordStorage.game.screenId != 1); i++)
        {
            Thread.sleep(100);
        }
        game = RecordStorage.game;
    }

    @Test
    public void a1StartReachesGameCanvasWithSortedBoard() throws Exception
    {
        assertSame(game, game.cricket.display.getCurrent());
        assertEquals(1, game.screenId);
        // run() sets counter to maxOvers only after the board is built, so this shows that loading
        // finished.
        assertEquals(CricketCanvas.maxOvers, CricketCanvas.counter);
        int[] runs = game.board.shotRuns;
        for (int i = 1; i < runs.length; i++)
        {
            assertTrue(runs[i - 1] <= runs[i]);
        }
        // Sorted by runs, 0 1 2 4 6 gives Defend, Single, Two, Four, Six, so the highest-scoring
        // shot ends up last.
        assertEquals("Six", game.board.shotNames[runs.length - 1]);
        // A frame count that keeps rising over 300 ms shows that rendering goes on after the
        // splash screen.
        int frames = RenderTask.frameCount;
        Thread.sleep(300);
        assertTrue(RenderTask.frameCount > frames);
    }

    @Test
    public void b1SoundKeyFlipsTheSettingAndSavesIt()
    {
        // The second press saves over the first record, through the other branch of saveSettings.
        for (int i = 0; i < 2; i++)
        {
            boolean before = game.soundOn;
            game.keyPressed(Canvas.KEY_NUM5);
            assertEquals(!before, game.soundOn);
            // Putting the old value back first means only loadSettings can produce the flipped
            // value, which proves it was saved.
            game.soundOn = before;
            game.storage.loadSettings();
            assertEquals(!before, game.soundOn);
        }
    }

    @Test
    public void b2ClearKeyZeroesEveryRecord()
    {
        // Team 3 is row 2 of teamStats.
        RecordStorage.currentTeam = 3;
        RecordStorage.saveTeamScore(1, 2, 3);
        game.storage.loadAllScores();
        game.keyPressed(Canvas.KEY_NUM0);
        assertArrayEquals(new int[3], game.teamStats[2]);
        game.storage.loadAllScores();
        for (int i = 0; i < RecordStorage.teamCount; i++)
        {
            assertArrayEquals(new int[3], game.teamStats[i]);
        }
    }

    @Test
    public void c1MatchAddsOneResultToTheTeamsRecord()
    {
        // One press more than the team count still stops on the last team, because DOWN stops at
        // teamCount.
        for (int i = 0; i <= RecordStorage.teamCount; i++)
        {
            game.keyPressed(game.getKeyCode(Canvas.DOWN));
        }
        assertEquals(RecordStorage.teamCount, RecordStorage.currentTeam);
        int[] before = (int[]) game.teamStats[RecordStorage.teamCount - 1].clone();
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        // Moves from shot 0 to shot 1, a Single, so the innings ends within 30 balls or once the
        // target is passed.
        game.keyPressed(game.getKeyCode(Canvas.RIGHT));
        for (int i = 0; i < 1000 && game.screenId == 2; i++)
        {
            game.keyPressed(game.getKeyCode(Canvas.FIRE));
        }
        assertEquals(3, game.screenId);
        int[] after = (int[]) game.teamStats[RecordStorage.teamCount - 1].clone();
        int added = 0;
        for (int c = 0; c < 3; c++)
        {
            // Each column rises by 0 or 1 and the rises add up to 1, so exactly one result was
            // recorded.
            assertTrue(after[c] - before[c] == 0 || after[c] - before[c] == 1);
            added += after[c] - before[c];
        }
        assertEquals(1, added);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        assertEquals(1, game.screenId);
        game.storage.loadAllScores();
        assertArrayEquals(after, game.teamStats[RecordStorage.teamCount - 1]);
    }

    @Test
    public void c2InningsEndsWhenTheBallsRunOutOrTheTargetIsPassed()
    {
        int fire = game.getKeyCode(Canvas.FIRE);
        // Defence against a total out of reach: never out, so only the last ball ends it.
        game.keyPressed(fire);
        // Five LEFT presses bring the shot to 0, Defend, which scores 0 and is never out. The 30th
        // ball ends the innings as a loss, 0 against 1000.
        game.target = 1000;
        for (int i = 0; i < game.board.shotRuns.length; i++)
        {
            game.keyPressed(game.getKeyCode(Canvas.LEFT));
        }
        for (int i = 1; i < CricketCanvas.maxOvers * 6; i++)
        {
            game.keyPressed(fire);
        }
        assertEquals(2, game.screenId);
        game.keyPressed(fire);
        assertEquals(3, game.screenId);
        // Singles end it on the run that passes the total.
        game.keyPressed(fire);
        game.keyPressed(fire);
        // One run a ball leaves 5 equal to the target; the sixth run passes it and ends the
        // innings at 6.
        game.target = 5;
        game.keyPressed(game.getKeyCode(Canvas.RIGHT));
        for (int i = 0; i < 1000 && game.screenId == 2; i++)
        {
            game.keyPressed(fire);
        }
        assertEquals(3, game.screenId);
        assertEquals(6, game.runs);
        game.keyPressed(fire);
    }

    @Test
    public void d1SavedScoresReadBackWithTheIdsOfANewStart()
    {
        RecordStorage.currentTeam = 2;
        RecordStorage.saveTeamScore(3, 1, 2);
        RecordStorage.winsRecordId = declaredWinsId;
        RecordStorage.lossesRecordId = declaredLossesId;
        RecordStorage.drawsRecordId = declaredDrawsId;
        // Team 2 is row 1.
        game.storage.loadAllScores();
        assertArrayEquals(new int[] { 3, 1, 2 }, game.teamStats[1]);
    }

    @Test
    public void d2ClearAllGoesPastAMissingStore() throws Exception
    {
        RecordStorage.currentTeam = RecordStorage.teamCount;
        RecordStorage.saveTeamScore(1, 2, 3);
        game.storage.loadAllScores();
        // Deleting the first team's store leaves clearAll a store to pass before it reaches the
        // others.
        RecordStore.deleteRecordStore(RecordStorage.teamNames[0]);
        game.storage.clearAll();
        for (int i = 0; i < RecordStorage.teamCount; i++)
        {
            assertArrayEquals(new int[3], game.teamStats[i]);
        }
        String[] stores = RecordStore.listRecordStores();
        for (int i = 0; stores != null && i < stores.length; i++)
        {
            assertFalse(stores[i].equals(RecordStorage.teamNames[RecordStorage.teamCount - 1]));
        }
    }

    @Test
    public void z1QuitKeyDestroysTheMidlet()
    {
        game.keyPressed(Canvas.KEY_STAR);
        // Once the game quits, the emulator no longer reports this MIDlet as its current one.
        assertNotSame(game.cricket, MIDletBridge.getCurrentMIDlet());
    }
}
