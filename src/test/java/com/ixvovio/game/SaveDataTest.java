/*
 * Seeds s.dat with a record 1 whose last byte is 0 and a short record 2, then checks that start
 * rebuilds all four records.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.GameEngine;

public class SaveDataTest {
    /** The store is seeded in the host's RMS before the picker's OK, which runs the real start. */
    @Test
    public void aStoreWithADamagedMarkerIsRebuiltAtStart() throws Exception {
        start();
        RecordStore rs = RecordStore.openRecordStore("s.dat", true);
        rs.addRecord(new byte[] {1, 1, 1, 0}, 0, 4);
        rs.addRecord(new byte[] {9, 9, 9}, 0, 3);
        rs.closeRecordStore();
        toMenu();

        // After the rebuild: marker bytes all 1, five XXX/0 score pairs then an empty name, both
        // option flags set, and 80 zero bytes in record 4.
        assertArrayEquals(new byte[] {1, 1, 1, 1}, GameEngine.readRecord("s.dat", 1));
        DataInputStream in = GameEngine.openRecord("s.dat", 2);
        for (int i = 0; i < 5; i++) assertEquals("XXX 0", in.readUTF() + " " + in.readInt());
        assertEquals("", in.readUTF());
        assertArrayEquals(new byte[] {1, 1}, GameEngine.readRecord("s.dat", 3));
        assertArrayEquals(new byte[80], GameEngine.readRecord("s.dat", 4));
    }
}
