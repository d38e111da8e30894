/*
 * Saves and loads the sound setting and each team's wins, losses and draws in MIDP record stores,
 * writing the results into the shared CricketCanvas. All state is static, and the constructor
 * fills game, teamNames and storeName, so an instance must exist before the static saveSettings
 * and saveTeamScore run. Each record is a boolean true followed by an int. The settings store
 * holds one record, and each team's store, named after the team, holds draws, wins and losses as
 * records in that order. Saves replace a store's contents by deleting and recreating it, so ids
 * start again at one each time.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RecordStorage {

    /**
     * Canvas whose teamStats and soundOn this class reads and writes; the constructor sets it.
     */
    static CricketCanvas game;
    static boolean loaded = false;
    static boolean dirty = false;
    static boolean busy = false;
    static String[] teamNames;
    static String storeName;
    static RecordStore store = null;
    static int settingValue;
    /**
     * Values last read from a team's store: loadAllScores copies them into teamStats, and
     * saveTeamScore leaves them holding what it just read back.
     */
    static int wins, losses, draws;
    static byte[] recordBytes;
    static byte[] lossesRecord;
    static byte[] winsRecord;
    static byte[] drawsRecord;
    /**
     * These are only defaults, the ids that a save into a new store gives. Each save replaces them
     * with the ids returned by addRecord.
     */
    static int settingsRecordId = 1;
    static int drawsRecordId = 1;
    static int winsRecordId = 2;
    static int lossesRecordId = 3;
    /**
     * Must match the length of teamNames, because every loop over teams counts up to this value.
     */
    static int teamCount = 8;
    /**
     * One-based: team n's store is teamNames[n - 1], so a value of 2 selects India.
     */
    static int currentTeam = 1;
    static int index = 0;
    static int settingToSave = 1;

    RecordStorage(CricketCanvas g) {
        game = g;
        //--------teams selection--------------
        teamNames = new String[teamCount];
        // Team names double as record store names, so renaming a team starts it with an empty
        // store.
        teamNames[0] = "Australia";
        teamNames[1] = "India";
        teamNames[2] = "South Africa";
        teamNames[3] = "Pakistan";
        teamNames[4] = "Sri Lanka";
        teamNames[5] = "New Zealand";
        teamNames[6] = "West Indies";
        teamNames[7] = "England";

        storeName = "settings";
    }

    /**
     * Deletes each team's store where it exists and zeroes every team's stats. A store that is
     * missing, such as one never created, is passed over.
     */
    public void clearAll() {
        for (int i = 0; i < teamCount; i++) {
            try {
                RecordStore.deleteRecordStore(teamNames[i]);
            } catch (RecordStoreException ex) {
            }
            game.teamStats[i][0] = 0;
            game.teamStats[i][1] = 0;
            game.teamStats[i][2] = 0;
        }
    }

    /**
     * A missing or empty store means sound on. Any stored value other than 1 turns sound off. On
     * an exception before soundOn is set, it keeps its previous value.
     */
    public void loadSettings() {

        try {
            try {

                settingValue = 1;
                // open settings record store
                store = RecordStore.openRecordStore(storeName, true);
                // if we have a record, load its contents into
                // the settingValue variable
                if (store.getNumRecords() > 0) {

                    recordBytes = store.getRecord(settingsRecordId);
                    DataInputStream is = new DataInputStream(new ByteArrayInputStream(recordBytes));
                    // Skips the leading true flag; the int after it is the setting.
                    is.readBoolean();

                    settingValue = is.readInt();
                    store.closeRecordStore();
                } else {
                    settingValue = 1;
                    store.closeRecordStore();
                }

                if (settingValue == 1) {
                    game.soundOn = true;
                } else {
                    game.soundOn = false;
                }

            } catch (RecordStoreException ex) {
                System.out.println("RecordStoreException i run(GetHighScore) " + ex);
            }
        } catch (IOException ex) {
            System.out.println("IOException " + ex);
        }

    }

    /**
     * Encodes soundOn as 1 or 2, writes that value as the store's only record, then reads it back
     * into settingValue.
     */
    static void saveSettings() {
        // 1 = sound on, 2 = sound off
        if (game.soundOn) {
            settingToSave = 1;
        } else {
            settingToSave = 2;
        }

        try {

            try {

                store = RecordStore.openRecordStore(storeName, true);

                ByteArrayOutputStream os = new ByteArrayOutputStream();

                DataOutputStream os2 = new DataOutputStream(os);


                try {
                    // The record is one byte for the boolean plus four for the int, five bytes in
                    // all.
                    os2.writeBoolean(true);
                    os2.writeInt(settingToSave);

                    recordBytes = os.toByteArray();
                    // if this is the first time we store something, add a record
                    if (store.getNumRecords() == 0) {
                        settingsRecordId = store.addRecord(recordBytes, 0, recordBytes.length);
                    } else
                    // otherwise recreate the store with the new record
                    {
                        // deleteRecordStore throws while the store is still open, so it is closed
                        // first; deleting and reopening leaves a single record with id 1.
                        store.closeRecordStore();

                        RecordStore.deleteRecordStore(storeName);
                        store = RecordStore.openRecordStore(storeName, true);
                        settingsRecordId = store.addRecord(recordBytes, 0, recordBytes.length);
                    }

                    // Reading the record back makes settingValue match what is now stored.
                    recordBytes = store.getRecord(settingsRecordId);
                    DataInputStream is = new DataInputStream(new ByteArrayInputStream(recordBytes));
                    is.readBoolean();
                    settingValue = is.readInt();
                    store.closeRecordStore();

                } catch (IOException ex) {
                    System.out.println("IOException " + ex);
                }

            } catch (RecordStoreNotFoundException ex) {
                // RecordStoreNotFoundException extends RecordStoreException, so this inner catch
                // takes it first and other store errors reach the outer catch.
                System.out.println("RecordStoreNotFoundException " + ex);
            }

        } catch (RecordStoreException ex) {
            System.out.println("RecordStoreException " + ex);
        }

    }

    /**
     * Opens each team's store in teamNames order, creating any that is missing, and fills that
     * team's row of teamStats. A store with no records gives zeros. An exception stops the loop,
     * so teams after the failing one keep their previous rows.
     */
    public void loadAllScores() {

        try
        {
            try
            {
                // open each team's record store
                for(int i=0;i<teamCount;i++){
                    // Reset for each team so one team's counts never carry over into the next.
                    wins = 0;
                    losses = 0;
                    draws = 0;
                    store = RecordStore.openRecordStore(teamNames[i], true);
                    // if we have records, load their contents
                    if(store.getNumRecords() > 0)
                    {

                        // These ids are the statics that saveTeamScore last set; because each save
                        // recreates the store, they are 1, 2 and 3 for draws, wins and losses.
                        drawsRecord = store.getRecord(drawsRecordId);
                        DataInputStream is1 = new DataInputStream(new ByteArrayInputStream(drawsRecord));
                        is1.readBoolean();
                        draws = is1.readInt();

                        winsRecord = store.getRecord(winsRecordId);
                        DataInputStream is2 = new DataInputStream(new ByteArrayInputStream(winsRecord));
                        is2.readBoolean();
                        wins= is2.readInt();

                        lossesRecord = store.getRecord(lossesRecordId);
                        DataInputStream is3 = new DataInputStream(new ByteArrayInputStream(lossesRecord));
                        is3.readBoolean();
                        losses = is3.readInt();

                        store.closeRecordStore();
                    }
                    else
                    {
                        wins=0;
                        losses=0;
                        draws=0;
                        store.closeRecordStore();
                    }

                    // Columns are 0 for wins, 1 for losses and 2 for draws, unlike the draws-first
                    // order of the records.
                    game.teamStats[i][0] = wins;
                    game.teamStats[i][1] = losses;
                    game.teamStats[i][2] = draws;
                }

            }
            catch(RecordStoreException ex)
            {
                System.out.println("RecordStoreException i run(GetHighScore) " + ex);
            }
        }
        catch(IOException ex)
        {
            System.out.println("IOException " + ex);
        }
    }

    /**
     * Writes the three counts into the store of currentTeam, replacing whatever it held. For
     * example, with currentTeam 2 and counts of 3 wins, 1 loss and 0 draws, the store India ends
     * with record 1 holding draws 0, record 2 holding wins 3 and record 3 holding losses 1. Each
     * record is true followed by the int.
     */
    static void saveTeamScore(int winsCount, int lossesCount, int drawsCount) {

        try {

            try {

                if (currentTeam > 0 && currentTeam <= teamCount) {
                    store = RecordStore.openRecordStore(teamNames[currentTeam - 1], true);
                }
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                DataOutputStream os2 = new DataOutputStream(os);
               
                ByteArrayOutputStream os3 = new ByteArrayOutputStream();
                DataOutputStream os4 = new DataOutputStream(os3);

                ByteArrayOutputStream os5 = new ByteArrayOutputStream();
                DataOutputStream os6 = new DataOutputStream(os5);

                try {
                    // Each count gets its own record, using the same flag-plus-int layout that
                    // loadAllScores reads.
                    os2.writeBoolean(true);
                    os2.writeInt(drawsCount);
                    drawsRecord = os.toByteArray();


                    os4.writeBoolean(true);
                    os4.writeInt(winsCount);
                    winsRecord = os3.toByteArray();


                    os6.writeBoolean(true);
                    os6.writeInt(lossesCount);
                    lossesRecord = os5.toByteArray();


                    // if this is the first time we store something, add the records
                    if (store.getNumRecords() == 0) {
                        drawsRecordId = store.addRecord(drawsRecord, 0, drawsRecord.length);
                        winsRecordId = store.addRecord(winsRecord, 0, winsRecord.length);
                        lossesRecordId = store.addRecord(lossesRecord, 0, lossesRecord.length);
                    } else
                    // otherwise recreate the team's store with the new records
                    {
                        // Closed first because deleteRecordStore fails on an open store; the
                        // recreated store hands out ids 1, 2 and 3 again.
                        store.closeRecordStore();

                        if (currentTeam > 0 && currentTeam <= teamCount) {
                            RecordStore.deleteRecordStore(teamNames[currentTeam - 1]);
                            store = RecordStore.openRecordStore(teamNames[currentTeam - 1], true);
                        }

                        drawsRecordId = store.addRecord(drawsRecord, 0, drawsRecord.length);
                        winsRecordId = store.addRecord(winsRecord, 0, winsRecord.length);
                        lossesRecordId = store.addRecord(lossesRecord, 0, lossesRecord.length);

                    }

                        // Read back into the static draws, wins and losses; teamStats is changed
                        // only by loadAllScores, not here.
                        drawsRecord = store.getRecord(drawsRecordId);
                        DataInputStream is1 = new DataInputStream(new ByteArrayInputStream(drawsRecord));
                        is1.readBoolean();
                        draws = is1.readInt();

                        winsRecord = store.getRecord(winsRecordId);
                        DataInputStream is2 = new DataInputStream(new ByteArrayInputStream(winsRecord));
                        is2.readBoolean();
                       wins= is2.readInt();

                        lossesRecord = store.getRecord(lossesRecordId);
                        DataInputStream is3 = new DataInputStream(new ByteArrayInputStream(lossesRecord));
                        is3.readBoolean();
                       losses = is3.readInt();

                    store.closeRecordStore();

                } catch (IOException ex) {
                    System.out.println("IOException " + ex);
                }

            } catch (RecordStoreNotFoundException ex) {
                System.out.println("RecordStoreNotFoundException " + ex);
            }

        } catch (RecordStoreException ex) {
            System.out.println("RecordStoreException " + ex);
        }

    }
}
