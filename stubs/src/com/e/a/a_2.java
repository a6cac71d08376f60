package com.e.a;

/**
 * Stand-in for an animation library under obfuscated names (not served by a registry), written from
 * its callers: the animation base type and its listener, whose methods are, in order, start (a),
 * end (b), cancel (c) and repeat (d).
 */
public abstract class a_2 {
    public interface a_3 {
        void a(a_2 animator);

        void b(a_2 animator);

        void c(a_2 animator);

        void d(a_2 animator);
    }
}
