/*
 * Stand-in for the app's backend (see Server): the pictures it serves. A blank placeholder picture
 * for every image path the app loads (category logos, avatars, carousel pictures, uploads), and the
 * QR code of a text (encoded by ZXing's QRCodeWriter, com.google.zxing:core, served), both written
 * as PNG with the JDK.
 */
package com.zalvovio.weixiuhui.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Png {

    /** A plain light grey 120x120 picture. */
    static byte[] blank() {
        int n = 120;
        boolean[][] px = new boolean[n][n];
        return write(px, 1, 0xEE);
    }

    /** Black modules on white, 8 pixels a module, with ZXing's 4-module quiet zone. */
    static byte[] qr(String text) {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        boolean[][] px = new boolean[m.getHeight()][m.getWidth()];
        for (int y = 0; y < px.length; y++) for (int x = 0; x < px[y].length; x++) px[y][x] = m.get(x, y);
        return write(px, 8, 0xFF);
    }

    /** A grey-scale PNG: true pixels black, the others of the background grey. */
    private static byte[] write(boolean[][] px, int scale, int background) {
        int w = px[0].length * scale, h = px.length * scale;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(px[y / scale][x / scale] ? 0 : background);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 0, 0, 0, 0}); // 8-bit grey, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
