package unnamed;

import java.io.DataInputStream;

public final class n {
    public static String c, d, e, f, h, r, M, s, t, z, y, x, m, L, a_3, K, E, u, H, v, ay, aA, aB, aC, aD, aE, aF, aG, aH, aI, w, Q, J, A, I, b, F, n, o, N, C, B, D;
    public static String[] f_2, i_2, d_2, e_2, t_2, r_3, g_2, a_4, b_2, b_3, c_4;

    public static void a(DataInputStream dis) {
    }

    public static String get(int id) {
        return "";
    }
}
