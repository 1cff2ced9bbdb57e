/*
 * Checks the hex-string UDP frames that ProtocolBase builds, the CRC-8 they carry, WriterUtil's
 * hex and integer conversions, and the phone and password rules the account screens use. The
 * helper assertFramed checks the head, tail and CRC of any frame. Each frame test then reads
 * fields at fixed character offsets: the byte after the head at 2 to 4, the MAC at 16 to 28, the
 * command at 28 to 32, the data length at 32 to 36, and the data up to the last four characters.
 * The tests run under Robolectric.
 */
package com.zenrolio.wisdombox;

import com.zenrolio.wisdombox.http.Apis;
import com.zenrolio.wisdombox.protocol.ProtocolBase;
import com.zenrolio.wisdombox.util.CRC8Util;
import com.zenrolio.wisdombox.util.MobileNoUtil;
import com.zenrolio.wisdombox.util.WriterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the device jobs rest on: the UDP frames that ProtocolBase builds for the box, their
 * CRC-8, the hex conversions, and the phone and password checks of the account screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /** A frame is head ... data, its CRC-8 over all of that, then the tail. */
    private static void assertFramed(String frame) {
        assertTrue(frame.startsWith("FE"));
        assertTrue(frame.endsWith("EF"));
        // Only the two-character tail is cut, so the covered hex still ends with the frame's CRC
        // byte.
        String covered = frame.substring(0, frame.length() - 2);
        // A CRC without final XOR over the data and its own CRC is zero.
        assertEquals("00", CRC8Util.calcCrc8(covered));
    }

    @Test
    public void crc8IsTheMaximCrc() {
        // 0xA1 is the standard check value of CRC-8/MAXIM for the ASCII digits 1 to 9; the mask
        // keeps the low eight bits, so a signed result compares as 161.
        assertEquals(0xA1, CRC8Util.calcCrc8("123456789".getBytes(StandardCharsets.US_ASCII)) & 0xFF);
        // calcCrc8Te gives the same CRC as two uppercase hex characters.
        assertEquals("A1", CRC8Util.calcCrc8Te("123456789".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void framesCarryTypeCommandAndMac() {
        String scan = ProtocolBase.scaning();
        assertFramed(scan);
        // The scan frame field by field: head FE, 00, twelve fixed characters, a zero MAC, command
        // 0101 and data length 0000; 36 characters plus CRC and tail make the 40 checked below.
        assertEquals("FE00" + "020000000000" + "000000000000" + "01" + "01" + "0000", scan.substring(0, 36));
        assertEquals(40, scan.length());

        String open = ProtocolBase.opening("A1B2C3D4E5F6");
        assertFramed(open);
        // Characters 16 to 28 hold the MAC as given and 28 to 32 the command, here 0200 for
        // opening.
        assertEquals("A1B2C3D4E5F6" + "02" + "00", open.substring(16, 32));
        assertEquals("0201", ProtocolBase.closing("A1B2C3D4E5F6").substring(28, 32));
        assertEquals("0203", ProtocolBase.openingAll("A1B2C3D4E5F6").substring(28, 32));
        assertEquals("0204", ProtocolBase.closingAll("A1B2C3D4E5F6").substring(28, 32));
        assertEquals("0104", ProtocolBase.getInfoing("A1B2C3D4E5F6").substring(28, 32));
        assertEquals("0108", ProtocolBase.changeWiFi().substring(28, 32));
    }

    @Test
    public void boxMacsJoinsAColonMacOrLeavesItOut() {
        // The colons are dropped and the lowercase hex is kept as passed.
        String withMac = ProtocolBase.getBoxMacs("a1:b2:c3:d4:e5:f6");
        assertFramed(withMac);
        assertEquals("a1b2c3d4e5f6" + "0106", withMac.substring(16, 32));
        String without = ProtocolBase.getBoxMacs("");
        assertFramed(without);
        // With an empty MAC the field is left out rather than zero-filled, so the frame is exactly
        // twelve characters shorter.
        assertEquals(withMac.length() - 12, without.length());
    }

    @Test
    public void deviceSecretSendsItsLengthLowByteFirstAndItsBytes() {
        byte[] secret = "secret-0123456789".getBytes(StandardCharsets.US_ASCII);
        String frame = ProtocolBase.setDeviceSecret("03", "A1:B2:C3:D4:E5:F6", secret);
        assertFramed(frame);
        // The secret is 17 bytes, so the length field reads 1100: 0x11 low byte first, then the
        // high byte 00.
        assertEquals("FE03020000000000A1B2C3D4E5F60107" + "1100", frame.substring(0, 36));
        // The data runs from offset 36 up to the CRC and tail (the last four characters) and
        // decodes back to the secret's bytes.
        assertArrayEquals(secret, WriterUtil.hexTobytes(frame.substring(36, frame.length() - 4)));
    }

    @Test
    public void hexConversions() {
        // Lowercase hex digits are accepted; an empty string gives null, not an empty array.
        assertArrayEquals(new byte[]{0x0A, 0x1F, (byte) 0xFF}, WriterUtil.hexTobytes("0A1Fff"));
        assertEquals(null, WriterUtil.hexTobytes(""));
        assertEquals("0A1FFF", WriterUtil.bytesToHex(new byte[]{0x0A, 0x1F, (byte) 0xFF}));
        // intToBytes writes the given number of bytes low byte first, and intToBytes2 writes them
        // high byte first.
        assertEquals("3412", WriterUtil.intToBytes(0x1234, 2));
        assertEquals("1234", WriterUtil.intToBytes2(0x1234, 2));
        assertEquals(255, WriterUtil.hexToInt("FF"));
    }

    @Test
    public void phoneAndPasswordRules() {
        // Eleven digits pass and ten fail.
        assertTrue(MobileNoUtil.isMobileNO("13800000000"));
        assertFalse(MobileNoUtil.isMobileNO("1380000000"));
        assertFalse(MobileNoUtil.isMobileNO(""));
        // The password needs both letters and digits; six characters pass, while four and
        // seventeen fail.
        assertTrue("abc123".matches(Apis.PW_PATTERN));
        assertFalse("123456".matches(Apis.PW_PATTERN));
        assertFalse("abcdef".matches(Apis.PW_PATTERN));
        assertFalse("ab12".matches(Apis.PW_PATTERN));
        assertFalse("abc123abc123abc12".matches(Apis.PW_PATTERN));
    }
}
