/*
 * Stand-in for the app's backend (see Server): the pictures it serves. A blank placeholder picture
 * for every image path the app loads (category logos, avatars, carousel pictures, uploads), and the
 * QR code of a text (byte mode, error correction level L, versions 1 to 5), both written as PNG
 * with the JDK only.
 */
package com.zalvovio.weixiuhui.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Png {

    /** A plain light grey 120x120 picture. */
    static byte[] blank() {
        int n = 120;
        boolean[][] px = new boolean[n][n];
        return write(px, 1, 0xEE);
    }

    /** Black modules on white, 8 pixels a module, with a 4-module quiet zone. */
    static byte[] qr(String text) {
        boolean[][] m = QrCode.encode(text.getBytes(StandardCharsets.UTF_8));
        int size = m.length + 8;
        boolean[][] px = new boolean[size][size];
        for (int y = 0; y < m.length; y++) System.arraycopy(m[y], 0, px[y + 4], 4, m.length);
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

    /** QR code model 2, byte mode, level L, one block (versions 1-5), mask pattern 0. */
    static class QrCode {
        // data codewords and error correction codewords of versions 1..5 at level L
        private static final int[] DATA = {0, 19, 34, 55, 80, 108};
        private static final int[] ECC = {0, 7, 10, 15, 20, 26};
        private static final int[] ALIGN = {0, 0, 18, 22, 26, 30};

        static boolean[][] encode(byte[] text) {
            int version = 1;
            while (version <= 5 && 4 + 8 + text.length * 8 > DATA[version] * 8) version++;
            if (version > 5) throw new IllegalArgumentException("text too long for the QR code");
            int size = 17 + 4 * version;
            // the bit stream: mode 0100, 8-bit count, data, terminator, padding
            byte[] data = new byte[DATA[version]];
            int[] bit = {0};
            put(data, bit, 0b0100, 4);
            put(data, bit, text.length, 8);
            for (byte b : text) put(data, bit, b & 0xFF, 8);
            put(data, bit, 0, Math.min(4, DATA[version] * 8 - bit[0]));
            bit[0] = (bit[0] + 7) / 8 * 8;
            for (int i = bit[0] / 8, pad = 0; i < data.length; i++, pad++) data[i] = (byte) (pad % 2 == 0 ? 0xEC : 0x11);
            byte[] ecc = reedSolomon(data, ECC[version]);
            byte[] all = new byte[data.length + ecc.length];
            System.arraycopy(data, 0, all, 0, data.length);
            System.arraycopy(ecc, 0, all, data.length, ecc.length);

            boolean[][] dark = new boolean[size][size];
            boolean[][] fixed = new boolean[size][size];
            finder(dark, fixed, 0, 0);
            finder(dark, fixed, size - 7, 0);
            finder(dark, fixed, 0, size - 7);
            for (int i = 8; i < size - 8; i++) {
                set(dark, fixed, 6, i, i % 2 == 0);
                set(dark, fixed, i, 6, i % 2 == 0);
            }
            if (version > 1) {
                int c = ALIGN[version];
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        set(dark, fixed, c + dx, c + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                    }
                }
            }
            set(dark, fixed, 8, size - 8, true); // the dark module
            // reserve the format areas
            for (int i = 0; i < 9; i++) {
                fixed[8][i] = true;
                fixed[i][8] = true;
            }
            for (int i = 0; i < 8; i++) {
                fixed[8][size - 1 - i] = true;
                fixed[size - 1 - i][8] = true;
            }
            // place the codewords in the zigzag, mask 0: (row + column) even flips
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) right = 5;
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (fixed[y][x]) continue;
                        boolean b = i < all.length * 8 && ((all[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                        i++;
                        dark[y][x] = b ^ ((x + y) % 2 == 0);
                    }
                }
            }
            // format information: level L (01), mask 0
            int fmt = format(0b01 << 3);
            for (int k = 0; k <= 5; k++) dark[k][8] = bitOf(fmt, k);
            dark[7][8] = bitOf(fmt, 6);
            dark[8][8] = bitOf(fmt, 7);
            dark[8][7] = bitOf(fmt, 8);
            for (int k = 9; k < 15; k++) dark[8][14 - k] = bitOf(fmt, k);
            for (int k = 0; k < 8; k++) dark[8][size - 1 - k] = bitOf(fmt, k);
            for (int k = 8; k < 15; k++) dark[size - 15 + k][8] = bitOf(fmt, k);
            return dark;
        }

        private static boolean bitOf(int v, int i) {
            return ((v >>> i) & 1) != 0;
        }

        private static int format(int data) {
            int rem = data;
            for (int k = 0; k < 10; k++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            return ((data << 10) | rem) ^ 0x5412;
        }

        private static void put(byte[] a, int[] bit, int v, int n) {
            for (int k = n - 1; k >= 0; k--, bit[0]++) {
                if (((v >>> k) & 1) != 0) a[bit[0] >>> 3] |= (byte) (0x80 >>> (bit[0] & 7));
            }
        }

        private static void set(boolean[][] dark, boolean[][] fixed, int x, int y, boolean d) {
            dark[y][x] = d;
            fixed[y][x] = true;
        }

        private static void finder(boolean[][] dark, boolean[][] fixed, int x0, int y0) {
            for (int dy = -1; dy <= 7; dy++) {
                for (int dx = -1; dx <= 7; dx++) {
                    int x = x0 + dx, y = y0 + dy;
                    if (x < 0 || y < 0 || x >= dark.length || y >= dark.length) continue;
                    int d = Math.max(Math.abs(dx - 3), Math.abs(dy - 3));
                    set(dark, fixed, x, y, d != 2 && d != 4);
                }
            }
        }

        private static int mul(int x, int y) {
            int z = 0;
            for (int k = 7; k >= 0; k--) {
                z = (z << 1) ^ ((z >>> 7) * 0x11D);
                z ^= ((y >>> k) & 1) * x;
            }
            return z & 0xFF;
        }

        private static byte[] reedSolomon(byte[] data, int degree) {
            int[] gen = new int[degree];
            gen[degree - 1] = 1;
            int root = 1;
            for (int k = 0; k < degree; k++) {
                for (int j = 0; j < degree; j++) {
                    gen[j] = mul(gen[j], root);
                    if (j + 1 < degree) gen[j] ^= gen[j + 1];
                }
                root = mul(root, 0x02);
            }
            int[] rem = new int[degree];
            for (byte b : data) {
                int factor = (b & 0xFF) ^ rem[0];
                System.arraycopy(rem, 1, rem, 0, degree - 1);
                rem[degree - 1] = 0;
                for (int j = 0; j < degree; j++) rem[j] ^= mul(gen[j], factor);
            }
            byte[] out = new byte[degree];
            for (int j = 0; j < degree; j++) out[j] = (byte) rem[j];
            return out;
        }
    }
}
