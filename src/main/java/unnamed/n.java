package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * The string table: UTF-8 text, one entry a line, the 0-based line number is the id. The two
 * characters backslash and n in a line stand for a line break.
 */
public final class n {
    public static String c, d, e, f, h, r, M, s, t, z, y, x, m, L, a_3, K, E, u, H, v, ay, aA, aB, aC, aD, aE, aF, aG, aH, aI, w, Q, J, A, I, b, F, n, o, N, C, B, D;
    public static String[] f_2, i_2, d_2, e_2, t_2, r_3, g_2, a_4, b_2, b_3, c_4;

    private static String[] lines;

    /**
     * Reads the stream to its end, so a read error keeps what came before it. Every named field
     * is set afterwards (to "" when its line is missing).
     */
    public static void a(DataInputStream dis) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String text = "";
        try {
            byte[] buffer = new byte[512];
            int count;
            while ((count = dis.read(buffer)) > 0) {
                bytes.write(buffer, 0, count);
            }
        } catch (Exception ex) {}
        try {
            text = new String(bytes.toByteArray(), "UTF-8");
        } catch (Exception ex) {}

        Vector list = new Vector(256, 16);
        StringBuffer line = new StringBuffer();
        int length = text.length();
        for (int i = 0; i <= length; i++) {
            char ch = i < length ? text.charAt(i) : '\n';
            if (ch == '\n') {
                if (i == length && line.length() == 0) break;
                int end = line.length();
                if (end > 0 && line.charAt(end - 1) == '\r') line.setLength(end - 1);
                list.addElement(line.toString());
                line.setLength(0);
            } else if (ch == '\\' && i + 1 < length && text.charAt(i + 1) == 'n') {
                line.append('\n');
                i++;
            } else if (ch != '\uFEFF') {
                line.append(ch);
            }
        }
        lines = new String[list.size()];
        list.copyInto(lines);

        c = get(0); d = get(1); e = get(2); f = get(3); h = get(4);
        s = get(5); M = get(6); r = get(7); t = get(8); L = get(9);
        m = get(10); y = get(11); z = get(12); x = get(13);
        f_2 = new String[] { s, M, r, t, L, m, y, z, x, c };
        a_3 = get(14); K = get(15);
        i_2 = new String[] { get(16), get(17) };
        E = get(18); u = get(19); H = get(20); v = get(21);
        ay = get(22); aA = get(23);
        t_2 = new String[13];
        for (int i = 0; i < 13; i++) t_2[i] = get(24 + i);
        r_3 = new String[] { get(37), get(38), get(39) };
        aB = get(40); aC = get(41); aD = get(42); aE = get(43);
        aF = get(44); aG = get(45); aH = get(46); aI = get(47);
        w = get(48); Q = get(49); J = get(50);
        n = get(51); o = get(52); N = get(53);
        g_2 = new String[] { n, m, w, o, N };
        A = get(54); I = get(55);
        b = get(56); C = get(57); B = get(58); D = get(59); F = get(60);
        d_2 = new String[] { get(61), get(62) };
        e_2 = new String[] { get(63), get(64) };
        a_4 = new String[] { get(65), get(66), get(67) };
        b_2 = new String[] { get(68), get(69), get(70) };
        b_3 = new String[] { get(71), get(72), get(73), get(74) };
        c_4 = new String[] { get(75), get(76), get(77), get(78) };
    }

    public static String get(int id) {
        if (lines == null || id < 0 || id >= lines.length) return "";
        return lines[id];
    }
}
