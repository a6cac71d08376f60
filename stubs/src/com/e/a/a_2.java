package com.e.a;

/**
 * Stand-in for the animation API's animator base, under the short names the code calls; a_3 is
 * its listener (a: start, b: end, c: cancel, d: repeat).
 */
public abstract class a_2 {

    public interface a_3 {
        void a(a_2 animator);

        void b(a_2 animator);

        void c(a_2 animator);

        void d(a_2 animator);
    }
}
