/*
 * Runs one fixed, straight-line network of bitwise AND, OR, XOR and NOT steps over the numbered
 * words of a CipherState, reading and writing those words in place. CipherRoundTransform keeps a
 * reference to the state it was built with, and process updates that object directly, so every
 * input and output of the network passes through the shared state. Each operator is bitwise, so
 * each bit position of the words is an independent copy of the same boolean circuit. Many words
 * are read as inputs early, reused as scratch, and rewritten as outputs later. Statement order
 * therefore fixes the result, and swapping two lines that touch a common word changes it.
 */
package com.belribex.anycam;

/**
 * Holds no data of its own beyond the state reference. All the work of process is reads and writes
 * of that referenced object's fields, so two transforms built on one CipherState act on the same
 * words.
 */
final class CipherRoundTransform implements BlockTransform {
    /**
     * Assigned only by the private constructor. Because process changes the referenced object's
     * fields, any other code holding the same CipherState sees the updated words after each call.
     * A null here makes process throw NullPointerException at its first field access.
     */
    private CipherState state;

    /**
     * Only place the state field is set. The other constructor reaches it through this(state).
     */
    private CipherRoundTransform(CipherState state) {
        this.state = state;
    }

    /**
     * Delegates to the private constructor, which stores the given state reference as is. Nothing
     * is checked here, so a null state is accepted and fails only when process runs.
     */
    CipherRoundTransform(CipherState state, byte b) {
        this(state);
    }

    // Updates the state words in place through a fixed network of boolean
    // operations; the byte arrays are not read or written.
    @Override
    public final void process(byte src[], byte dst[]) {
        state.w0 =
                (((state.w1) & (state.w2)));
        state.w0 = (state.w3) ^ (state.w0);
        state.w0 = (state.w0) | (state.w4);
        state.w0 = (state.w0) & (~(state.w5));
        state.w6 = (state.w1) & (~state.w7);
        state.w6 = state.w8 ^ state.w6;
        state.w9 = state.w6 ^ state.w9;
        state.w0 = state.w9 ^ state.w0;
        state.w10 = (state.w1) & ~(state.w10);
        state.w10 = (state.w11 ^ state.w10);
        state.w12 = (state.w10 ^ state.w12);
        state.w13 = (state.w12 ^ state.w13);
        state.w12 = (state.w1) & (~(state.w7));
        state.w12 = (state.w2 ^ state.w12);
        state.w14 = (state.w12 ^ state.w14);
        state.w15 = (state.w14) ^ (state.w15);
        state.w14 = (state.w1) & (~state.w8);
        state.w16 = (state.w14 ^ state.w16);
        state.w17 = (state.w16 ^ state.w17);
        state.w3 = (state.w1) & (state.w3);
        state.w3 = (state.w18 ^ state.w3);
        state.w19 = (state.w3) ^ (state.w19);
        state.w3 = (state.w4) & (state.w3);
        state.w3 = (state.w20) ^ (state.w3);

        state.w21 = (state.w21) ^ (state.w1);
        state.w21 = (state.w4) & (~(state.w21));
        state.w21 = (state.w22) ^ (state.w21);
        state.w21 = (state.w5) | (state.w21);
        state.w21 = (state.w19) ^ (state.w21);
        // The four-line chain makes w27 the XOR of the old w23, w24, w25, w26 and w27. If exactly
        // one of those five bits is 1, w27's bit becomes 1; with two it becomes 0. The
        // intermediate w23, w25 and w26 are overwritten below, so only w27 keeps the sum.
        state.w23 = (state.w24) ^ (state.w23);
        state.w25 = (state.w23) ^ (state.w25);
        state.w26 = (state.w25) ^ (state.w26);
        state.w27 = state.w26 ^ state.w27;
        state.w26 = (state.w28) | (state.w27);
        state.w25 = (state.w29) | (state.w26);
        state.w23 = (state.w26) & (~(state.w28));
        state.w26 = (state.w26) & (~(state.w29));
        state.w26 = (state.w27) ^ (state.w26);
        state.w24 = (state.w27) & (state.w28);
        state.w19 = (state.w29) | (state.w24);
        state.w19 = (state.w23) ^ (state.w19);
        state.w30 = (state.w19) ^ (state.w30);
        state.w23 = (state.w29) | (state.w24);
        state.w23 = (state.w24) ^ (state.w23);
        state.w22 = (state.w24) & (~(state.w29));
        state.w20 = (state.w29) | (state.w24);
        state.w20 = (state.w31) & (state.w20);
        state.w18 = (state.w24) & (~(state.w29));
        state.w18 = (state.w24) ^ (state.w18);
        state.w18 = (state.w31) & (~(state.w18));

        state.w24 = (state.w32) & (~(state.w27));

        state.w33 = (state.w24) ^ (state.w33);
        state.w33 = (state.w34) | (state.w33);

        state.w16 = (state.w35) & (~(state.w24));
        // Uses the identity a ^ (b & ~a) = a | b, so w16 here is w24 | w35 before the w34 mask.
        // With a=0 the result is b; with a=1 it is 1 ^ 0 = 1.
        state.w16 = (state.w24) ^ (state.w16);
        state.w16 = (state.w16) & (~(state.w34));

        state.w14 = (state.w35) & (~(state.w24));
        state.w14 = (state.w27) ^ (state.w14);
        state.w33 = (state.w14) ^ (state.w33);

        state.w14 = (state.w35) & (~(state.w24));

        state.w12 = (state.w27) | (state.w24);
        state.w2 = (state.w12) & (~(state.w34));
        state.w36 = (state.w12) ^ (state.w36);

        state.w10 = (state.w12) ^ (state.w35);
        state.w12 = (state.w35) & (state.w12);
        state.w12 = (state.w24) ^ (state.w12);
        state.w11 = (state.w12) & (~(state.w34));

        state.w9 = (state.w35) & (~(state.w27));
        state.w6 = (state.w34) | (state.w9);
        state.w6 = (state.w10) ^ (state.w6);
        state.w6 = (state.w37) | (state.w6);

        state.w10 = (state.w27) ^ (state.w28);

        state.w38 = (state.w10) & (~(state.w29));
        state.w38 = (state.w27) ^ (state.w38);

        state.w39 = (state.w31) & (~(state.w10));
        state.w39 = (state.w26) ^ (state.w39);
        state.w39 = (state.w40) & (~(state.w39));

        state.w25 = (state.w10) ^ (state.w25);
        state.w25 = (state.w31) & (~(state.w25));
        state.w25 = (state.w38) ^ (state.w25);

        state.w38 = (state.w10) & (~(state.w29));
        state.w38 = (state.w28) ^ (state.w38);

        state.w26 = (state.w31) & (~(state.w38));
        state.w26 = (state.w27) ^ (state.w26);
        state.w26 = (state.w40) & (state.w26);
        state.w26 = (state.w30) ^ (state.w26);

        state.w38 = (state.w31) & (~(state.w38));
        state.w38 = (state.w23) ^ (state.w38);
        state.w38 = (state.w40) & (~(state.w38));

        state.w23 = (state.w31) & (~(state.w10));
        state.w23 = (state.w19) ^ (state.w23);
        state.w23 = (state.w40) & (state.w23);
        state.w23 = (state.w25) ^ (state.w23);

        state.w25 = (state.w34) | (state.w23);
        state.w23 = (state.w23) & (state.w34);

        state.w22 = (state.w10) ^ (state.w22);
        state.w18 = (state.w22) ^ (state.w18);
        state.w39 = (state.w18) ^ (state.w39);

        state.w18 = (state.w34) | (state.w39);
        state.w18 = (state.w26) ^ (state.w18);

        state.w41 = (state.w18) ^ (state.w41);
        state.w18 = (state.w42) ^ (state.w41);

        state.w39 = (state.w34) & (state.w39);
        state.w39 = (state.w26) ^ (state.w39);
        state.w43 = (state.w39) ^ (state.w43);

        state.w44 = (state.w43) & (state.w44);
        state.w44 = (state.w45) ^ (state.w44);
        state.w46 = (state.w44) ^ (state.w46);

        state.w44 = (state.w43) ^ (state.w47);
        state.w45 = (state.w47) & (state.w43);

        state.w48 = (state.w43) & (~(state.w48));
        state.w48 = (state.w49) ^ (state.w48);
        state.w40 = (state.w48) ^ (state.w40);

        state.w48 = (state.w47) & (~(state.w43));
        state.w49 = (state.w47) & (~(state.w43));
        state.w50 = (state.w43) & (~(state.w50));
        state.w50 = (state.w51) ^ (state.w50);
        state.w52 = (state.w50) ^ (state.w52);

        state.w50 = (state.w47) & (state.w43);

        state.w53 = (state.w53) & (~(state.w43));
        state.w53 = (state.w51) ^ (state.w53);
        state.w53 = (state.w53) ^ (state.w32);

        state.w20 = (state.w22) ^ (state.w20);
        state.w38 = (state.w20) ^ (state.w38);
        state.w25 = (state.w38) ^ (state.w25);
        state.w54 = (state.w25) ^ (state.w54);

        state.w15 = (state.w54) & (state.w15);
        state.w15 = (state.w55) ^ (state.w15);
        state.w56 = (state.w15) ^ (state.w56);

        state.w13 = (state.w54) & (state.w13);
        state.w13 = (state.w21) ^ (state.w13);
        state.w57 = (state.w13) ^ (state.w57);

        state.w17 = (state.w54) & (~(state.w17));
        state.w17 = (state.w58) ^ (state.w17);
        state.w59 = (state.w17) ^ (state.w59);

        state.w17 = (state.w59) & (state.w52);

        state.w58 = (state.w59) & (state.w52);

        state.w13 = (state.w59) & (state.w52);

        state.w21 = (state.w59) & (state.w52);

        state.w3 = (state.w54) & (~(state.w3));

        state.w3 = (state.w0) ^ (state.w3);

        state.w28 = (state.w3) ^ (state.w28);

        state.w3 = (state.w40) | (state.w28);

        state.w23 = (state.w38) ^ (state.w23);

        state.w60 = (state.w23) ^ (state.w60);

        state.w61 = (state.w61) & (state.w60);

        state.w61 = (state.w62) ^ (state.w61);

        state.w63 = (state.w63) & (state.w60);

        state.w63 = (state.w64) ^ (state.w63);

        state.w63 = (state.w63) & (~(state.w65));

        state.w63 = (state.w61) ^ (state.w63);

        state.w61 = (state.w60) & (~(state.w66));

        state.w61 = (state.w67) ^ (state.w61);

        state.w61 = (state.w61) | (state.w65);

        state.w67 = (state.w60) & (~(state.w68));

        state.w67 = (state.w69) ^ (state.w67);

        state.w67 = (state.w67) | (state.w65);

        state.w70 = (state.w60) & (~(state.w70));

        state.w70 = (state.w68) ^ (state.w70);

        state.w70 = (state.w65) & (state.w70);

        state.w71 = (state.w71) & (state.w60);

        state.w71 = (state.w72) ^ (state.w71);

        state.w62 = (state.w60) | (state.w62);

        state.w62 = (state.w66) ^ (state.w62);

        state.w61 = (state.w62) ^ (state.w61);

        state.w70 = (state.w62) ^ (state.w70);

        state.w73 = (state.w73) ^ (state.w60);
        state.w67 = (state.w73) ^ (state.w67);

        state.w74 = (state.w60) & (state.w74);

        state.w74 = (state.w64) ^ (state.w74);

        state.w74 = (state.w74) | (state.w65);
        state.w74 = (state.w71) ^ (state.w74);

        state.w71 = (state.w69) & (~(state.w60));

        state.w71 = (state.w65) | (state.w71);

        state.w64 = (state.w60) & (~(state.w64));
        state.w64 = (state.w75) ^ (state.w64);
        state.w71 = (state.w64) ^ (state.w71);

        state.w64 = (state.w60) & (~(state.w76));

        state.w64 = (state.w77) ^ (state.w64);
        state.w64 = (state.w64) & (~(state.w65));
        state.w69 = (state.w69) ^ (state.w60);
        state.w64 = (state.w69) ^ (state.w64);

        state.w78 = (state.w60) & (~(state.w78));
        state.w78 = (state.w79) ^ (state.w78);

        state.w78 = (state.w65) | (state.w78);
        state.w80 = (state.w60) & (state.w80);
        state.w80 = (state.w81) ^ (state.w80);
        state.w78 = (state.w80) ^ (state.w78);

        state.w80 = (state.w35) & (~(state.w27));
        state.w81 = (state.w35) & (~(state.w27));
        state.w81 = (state.w24) ^ (state.w81);
        state.w81 = (state.w81) & (~(state.w34));
        state.w79 = (state.w32) | (state.w27);
        state.w69 = (state.w35) & (~(state.w79));
        state.w77 = (state.w35) & (~(state.w79));
        state.w77 = (state.w24) ^ (state.w77);
        state.w24 = (state.w35) & (~(state.w79));
        state.w24 = (state.w79) ^ (state.w24);
        state.w79 = (state.w32) & (state.w27);
        state.w75 = (state.w27) & (~(state.w32));
        state.w81 = (state.w75) ^ (state.w81);

        state.w81 = (state.w37) | (state.w81);
        state.w81 = (state.w33) ^ (state.w81);

        state.w33 = (state.w35) & (~(state.w75));
        state.w33 = (state.w75) ^ (state.w33);
        state.w33 = (state.w34) & (~(state.w33));
        state.w33 = (state.w9) ^ (state.w33);
        state.w33 = (state.w37) | (state.w33);

        state.w9 = (state.w27) & (~(state.w75));
        state.w73 = (state.w34) | (state.w9);

        state.w82 = (state.w9) ^ (state.w82);
        state.w6 = (state.w82) ^ (state.w6);

        state.w82 = (state.w35) & (state.w75);
        state.w82 = (state.w75) ^ (state.w82);
        state.w62 = (state.w82) & (state.w34);

        state.w62 = (state.w9) ^ (state.w62);
        state.w62 = (state.w37) | (state.w62);
        state.w2 = (state.w82) ^ (state.w2);
        state.w2 = (state.w37) | (state.w2);

        state.w9 = (state.w34) | (state.w82);

        state.w9 = (state.w12) ^ (state.w9);

        state.w62 = (state.w9) ^ (state.w62);

        state.w73 = (state.w82) ^ (state.w73);
        state.w73 = (state.w73) & (~(state.w37));

        state.w82 = (state.w32) ^ (state.w27);

        state.w14 = (state.w82) ^ (state.w14);
        state.w14 = (state.w14) & (~(state.w34));
        state.w14 = (state.w24) ^ (state.w14);

        state.w73 = (state.w14) ^ (state.w73);

        state.w73 = (state.w83) & (~(state.w73));

        state.w73 = (state.w62) ^ (state.w73);
        state.w84 = (state.w73) ^ (state.w84);
        state.w73 = (state.w1) & (state.w84);
        state.w73 = (state.w73) & (~(state.w54));

        state.w73 = (state.w85) | (state.w73);
        state.w62 = (state.w86) ^ (state.w84);
        state.w14 = (state.w1) & (state.w62);
        state.w24 = (state.w62) ^ (state.w1);
        state.w9 = (state.w86) & (~(state.w84));
        state.w12 = (state.w1) & (state.w9);
        state.w12 = (state.w86) ^ (state.w12);

        state.w66 = (state.w12) | (state.w54);
        state.w66 = (state.w86) ^ (state.w66);
        state.w66 = (state.w85) | (state.w66);

        state.w68 = (state.w1) & (state.w9);
        state.w23 = (state.w54) & (~(state.w68));

        state.w23 = (state.w86) ^ (state.w23);
        state.w38 = (state.w54) & (~(state.w68));
        state.w38 = (state.w62) ^ (state.w38);

        state.w68 = (state.w54) & (state.w68);
        state.w68 = (state.w1) ^ (state.w68);

        state.w68 = (state.w68) & (~(state.w85));

        state.w68 = (state.w38) ^ (state.w68);
        state.w38 = (state.w1) & (~(state.w9));
        state.w38 = (state.w84) ^ (state.w38);
        state.w0 = (state.w1) & (~(state.w84));
        state.w0 = (state.w84) ^ (state.w0);
        state.w15 = (state.w0) & (~(state.w54));
        state.w15 = (state.w1) ^ (state.w15);
        state.w15 = (state.w85) | (state.w15);
        state.w0 = (state.w0) & (~(state.w54));
        state.w67 = (state.w84) & (~(state.w67));
        state.w67 = (state.w70) ^ (state.w67);
        state.w29 = (state.w67) ^ (state.w29);

        state.w67 = (state.w57) ^ (state.w29);
        state.w70 = (state.w57) & (state.w29);
        state.w55 = (state.w29) & (~(state.w70));
        state.w25 = (state.w29) & (~(state.w57));

        state.w20 = (state.w57) | (state.w29);
        state.w22 = (state.w20) & (~(state.w29));
        state.w51 = (state.w57) & (~(state.w29));

        state.w74 = (state.w84) & (~(state.w74));

        state.w74 = (state.w61) ^ (state.w74);

        state.w87 = (state.w74) ^ (state.w87);

        state.w74 = (state.w84) & (state.w86);

        state.w74 = (state.w1) & (state.w74);

        state.w74 = (state.w9) ^ (state.w74);

        state.w74 = (state.w54) & (state.w74);

        state.w61 = (state.w86) | (state.w84);

        state.w39 = (state.w1) & (~(state.w61));
        state.w39 = (state.w9) ^ (state.w39);
        state.w39 = (state.w39) & (~(state.w54));
        state.w9 = (state.w61) ^ (state.w1);
        state.w74 = (state.w9) ^ (state.w74);

        state.w66 = (state.w74) ^ (state.w66);

        state.w14 = (state.w61) ^ (state.w14);
        state.w14 = (state.w14) | (state.w54);
        state.w14 = (state.w12) ^ (state.w14);

        state.w63 = (state.w84) & (~(state.w63));
        state.w63 = (state.w78) ^ (state.w63);
        state.w88 = (state.w63) ^ (state.w88);

        state.w63 = (state.w1) & (~(state.w84));
        state.w63 = (state.w54) & (~(state.w63));
        state.w78 = (state.w1) & (state.w84);
        state.w78 = (state.w62) ^ (state.w78);
        state.w78 = (state.w78) | (state.w54);
        state.w78 = (state.w86) ^ (state.w78);
        state.w78 = (state.w78) & (~(state.w85));

        state.w78 = (state.w14) ^ (state.w78);
        state.w78 = (state.w65) & (~(state.w78));

        state.w78 = (state.w66) ^ (state.w78);
        state.w89 = (state.w78) ^ (state.w89);
        state.w64 = (state.w84) & (~(state.w64));

        state.w64 = (state.w71) ^ (state.w64);
        state.w90 = (state.w64) ^ (state.w90);
        state.w64 = (state.w84) & (~(state.w86));
        state.w71 = (state.w84) & (~(state.w64));
        state.w71 = (state.w54) & (~(state.w71));
        state.w71 = (state.w85) | (state.w71);

        state.w71 = (state.w23) ^ (state.w71);
        state.w71 = (state.w65) & (~(state.w71));
        state.w0 = (state.w64) ^ (state.w0);

        state.w0 = (state.w85) | (state.w0);

        state.w0 = (state.w39) ^ (state.w0);
        state.w0 = (state.w65) & (state.w0);
        state.w0 = (state.w68) ^ (state.w0);
        state.w91 = (state.w0) ^ (state.w91);

        state.w0 = (state.w91) & (state.w52);
        state.w68 = (state.w59) & (state.w0);
        state.w68 = (state.w91) ^ (state.w68);
        state.w68 = (state.w87) & (~(state.w68));
        state.w39 = (state.w59) & (state.w0);
        state.w23 = (state.w59) & (~(state.w91));
        state.w23 = (state.w52) ^ (state.w23);
        state.w23 = (state.w23) | (state.w87);
        state.w78 = (state.w91) & (state.w57);
        state.w66 = (state.w57) & (~(state.w78));
        state.w21 = (state.w91) ^ (state.w21);
        state.w14 = (state.w59) & (~(state.w91));
        state.w62 = (state.w91) & (~(state.w57));

        state.w74 = (state.w52) ^ (state.w91);
        state.w9 = (state.w59) & (~(state.w74));
        state.w9 = (state.w52) ^ (state.w9);
        state.w9 = (state.w87) & (state.w9);
        state.w9 = (state.w91) ^ (state.w9);
        state.w26 = (state.w59) & (~(state.w74));
        state.w26 = (state.w0) ^ (state.w26);
        state.w26 = (state.w26) & (~(state.w87));
        state.w10 = (state.w59) & (state.w74);
        state.w19 = (state.w59) & (state.w74);
        state.w58 = (state.w74) ^ (state.w58);
        state.w58 = (state.w58) & (~(state.w87));
        state.w30 = (state.w59) & (~(state.w74));
        state.w92 = (state.w91) & (state.w90);
        state.w93 = (state.w52) | (state.w91);

        state.w14 = (state.w93) ^ (state.w14);
        state.w94 = (state.w14) | (state.w87);
        state.w94 = (state.w19) ^ (state.w94);
        state.w68 = (state.w14) ^ (state.w68);
        state.w93 = (state.w59) & (~(state.w93));
        state.w93 = (state.w0) ^ (state.w93);
        state.w58 = (state.w93) ^ (state.w58);
        state.w93 = (state.w87) & (state.w93);
        state.w0 = (state.w57) & (~(state.w91));
        state.w14 = (state.w52) & (~(state.w91));
        state.w10 = (state.w14) ^ (state.w10);
        state.w23 = (state.w10) ^ (state.w23);

        state.w10 = (state.w14) | (state.w87);
        state.w95 = (state.w59) & (~(state.w14));
        state.w13 = (state.w14) ^ (state.w13);
        state.w96 = (state.w13) & (~(state.w87));
        state.w96 = (state.w21) ^ (state.w96);
        state.w13 = (state.w13) & (~(state.w87));
        state.w13 = (state.w52) ^ (state.w13);
        // (w52 & ~w91) | w91 reduces to w52 | w91. Per bit, w91=1 gives 1 and w91=0 gives w52.
        state.w14 = (state.w14) | (state.w91);
        state.w97 = (state.w59) & (state.w14);
        state.w97 = (state.w97) & (~(state.w87));

        state.w30 = (state.w14) ^ (state.w30);
        state.w30 = (state.w87) & (state.w30);
        state.w30 = (state.w19) ^ (state.w30);

        state.w19 = (state.w59) & (state.w14);
        state.w19 = (state.w14) ^ (state.w19);
        state.w19 = (state.w19) & (~(state.w87));
        state.w19 = (state.w21) ^ (state.w19);

        state.w21 = (state.w91) | (state.w57);
        state.w14 = (state.w21) & (~(state.w57));
        state.w98 = (state.w90) | (state.w14);

        state.w99 = (state.w91) & (~(state.w52));
        state.w39 = (state.w99) ^ (state.w39);
        state.w93 = (state.w39) ^ (state.w93);
        state.w39 =  (state.w39) & (~(state.w87));
        state.w39 = (state.w91) ^ (state.w39);

        state.w95 = (state.w99) ^ (state.w95);
        state.w10 = (state.w95) ^ (state.w10);
        state.w95 = (state.w59) & (state.w99);
        state.w95 = (state.w74) ^ (state.w95);
        state.w97 = (state.w95) ^ (state.w97);
        state.w17 = (state.w99) ^ (state.w17);
        state.w95 = (state.w17) & (~(state.w87));

        state.w95 = (state.w99) ^ (state.w95);
        state.w17 = (state.w17) & (~(state.w87));
        state.w17 = (state.w59) ^ (state.w17);
        state.w99 = (state.w91) ^ (state.w57);
        state.w74 = (state.w1) & (state.w64);
        state.w63 = (state.w74) ^ (state.w63);
        state.w63 =  (state.w63) & (~(state.w85));

        state.w74 = (state.w54) & (~(state.w64));

        state.w74 = (state.w24) ^ (state.w74);

        state.w63 = (state.w74) ^ (state.w63);

        state.w71 = (state.w63) ^ (state.w71);
        state.w71 = (state.w71) ^ (state.w35);

        state.w64 = (state.w1) & (~(state.w64));
        state.w64 = (state.w61) ^ (state.w64);
        state.w61 = (state.w54) & (~(state.w64));
        state.w61 = (state.w38) ^ (state.w61);

        state.w15 = (state.w61) ^ (state.w15);
        state.w15 = (state.w65) & (~(state.w15));

        state.w64 = (state.w54) & (state.w64);
        state.w64 = (state.w12) ^ (state.w64);
        state.w73 = (state.w64) ^ (state.w73);
        state.w15 = (state.w73) ^ (state.w15);

        state.w100 = (state.w15) ^ (state.w100);
        state.w15 = (state.w57) & (state.w100);
        state.w73 = (state.w57) & (state.w100);
        state.w22 = (state.w100) & (~(state.w22));

        state.w69 = (state.w82) ^ (state.w69);
        state.w11 = (state.w69) ^ (state.w11);
        state.w80 = (state.w82) ^ (state.w80);
        state.w16 = (state.w80) ^ (state.w16);
        state.w33 = (state.w16) ^ (state.w33);

        state.w16 = (state.w35) & (~(state.w82));
        state.w16 = (state.w32) ^ (state.w16);
        state.w16 = (state.w16) & (~(state.w37));
        state.w16 = (state.w77) ^ (state.w16);
        state.w16 = (state.w83) & (~(state.w16));
        state.w16 = (state.w33) ^ (state.w16);
        state.w101 = (state.w16) ^ (state.w101);
        state.w16 = (state.w7) | (state.w101);
        state.w16 = (state.w16) & (~(state.w7));
        state.w33 = (state.w102) | (state.w16);
        state.w33 = (state.w7) ^ (state.w33);

        state.w77 = (state.w102) | (state.w16);

        state.w32 = (state.w102) | (state.w16);

        state.w80 = (state.w102) | (state.w16);

        state.w69 = (state.w7) & (~(state.w101));
        state.w69 = (state.w69) & (~(state.w102));
        state.w69 = (state.w16) ^ (state.w69);
        // w103 is never written in this method. It gates many results as a mask or a complement
        // mask.
        state.w69 = (state.w103) & (~(state.w69));

        state.w16 = (state.w101) & (state.w7);

        state.w64 = (state.w7) & (~(state.w16));

        state.w12 = (state.w102) | (state.w64);
        state.w12 = (state.w16) ^ (state.w12);
        state.w16 = (state.w101) & (~(state.w7));
        state.w77 = (state.w16) ^ (state.w77);

        state.w77 = (state.w103) & (~(state.w77));
        state.w61 = (state.w16) & (~(state.w102));
        state.w61 = (state.w103) & (~(state.w61));
        state.w16 = (state.w16) & (~(state.w102));
        state.w16 = (state.w64) ^ (state.w16);
        state.w77= (state.w16) ^ (state.w77);
        state.w61 = (state.w16) ^ (state.w61);
        state.w16 = (state.w103) & (state.w101);
        state.w64 = (state.w101) ^ (state.w7);
        state.w32 = (state.w64) ^ (state.w32);
        state.w16 = (state.w32) ^ (state.w16);

        state.w32 = (state.w103) & (state.w64);
        state.w32 = (state.w33) ^ (state.w32);
        state.w32 = (state.w32) & (state.w104);
        state.w33 = (state.w102) | (state.w64);
        state.w33 = (state.w101) ^ (state.w33);

        state.w69 = (state.w33) ^ (state.w69);
        state.w32 = (state.w69) ^ (state.w32);

        state.w69 = (state.w5) & (~(state.w32));
        state.w32 = (state.w32) & (~(state.w5));
        state.w33 = (state.w102) | (state.w64);
        state.w33 = (state.w7) ^ (state.w33);
        state.w38 = (state.w103) & (~(state.w33));
        state.w38 = (state.w80) ^ (state.w38);
        state.w38 = (state.w104) & (state.w38);
        state.w38 = (state.w77) ^ (state.w38);
        state.w69 = (state.w38) ^ (state.w69);
        state.w105 = (state.w69) ^ (state.w105);
        state.w95 = (state.w105) & (state.w95);

        state.w95 = (state.w39) ^ (state.w95);
        state.w68 = (state.w105) & (state.w68);
        state.w68 = (state.w10) ^ (state.w68);
        state.w96 = (state.w105) & (~(state.w96));

        state.w96 = (state.w19) ^ (state.w96);

        state.w13 = (state.w105) & (~(state.w13));
        state.w13 = (state.w97) ^ (state.w13);

        state.w26 = (state.w105) & (~(state.w26));
        state.w26 = (state.w58) ^ (state.w26);
        state.w94 = (state.w105) & (state.w94);
        state.w94 = (state.w30) ^ (state.w94);
        state.w93 = (state.w105) & (~(state.w93));
        state.w93 = (state.w23) ^ (state.w93);
        state.w17 = (state.w105) & (state.w17);
        state.w17 = (state.w9) ^ (state.w17);

        state.w32 = (state.w38) ^ (state.w32);
        state.w106 = (state.w32) ^ (state.w106);

        state.w33 = (state.w103) & (~(state.w33));
        state.w33 = (state.w7) ^ (state.w33);
        state.w33 = (state.w104) & (~(state.w33));
        state.w33 = (state.w16) ^ (state.w33);
        state.w64 = (state.w103) & (state.w64);
        state.w64 = (state.w12)^ (state.w64);
        state.w64 = (state.w104) & (state.w64);
        state.w64 = (state.w61) ^ (state.w64);

        state.w61 = (state.w5) & (~(state.w64));
        state.w61 = (state.w33) ^ (state.w61);
        state.w107 = (state.w61) ^ (state.w107);

        state.w61 = (state.w107) & (~(state.w46));

        state.w61 = (state.w46) ^ (state.w61);

        state.w12 = (state.w107) & (state.w46);
        state.w16 = (state.w107) & (state.w46);
        // w46 ^ (w107 & w46) reduces to w46 & ~w107. For w46=1, w107=1 it gives 0; for w46=1,
        // w107=0 it gives 1.
        state.w16 = (state.w46) ^ (state.w16);
        state.w32 = (state.w16) & (~(state.w89));
        state.w32 = (state.w12) ^ (state.w32);
        state.w16 = (state.w16) & (~(state.w89));
        state.w12 = (state.w107) & (~(state.w46));
        state.w64 =(state.w64) & (~(state.w5));
        state.w64 = (state.w33) ^ (state.w64);
        state.w64 = (state.w64)^ (state.w83);
        state.w33 = (state.w64) & (~(state.w53));
        state.w38 = (state.w33) | (state.w53);
        state.w9 = (state.w64) | (state.w53);
        state.w23 = (state.w88) | (state.w9);
        state.w30 = (state.w88) | (state.w9);
        state.w58 = (state.w64) ^ (state.w53);
        state.w97 = (state.w53) & (state.w64);
        state.w19 = (state.w53) & (~(state.w64));
        state.w30 = (state.w19) ^ (state.w30);
        state.w10 = (state.w53) & (~(state.w19));
        state.w39 = (state.w35) & (state.w82);
        state.w39 = (state.w79) ^ (state.w39);
        state.w108 = (state.w39) ^ (state.w108);
        state.w108 = (state.w108) & (~(state.w37));
        state.w108 = (state.w11) ^ (state.w108);

        state.w108 = (state.w83) & (state.w108);
        state.w108 = (state.w81) ^ (state.w108);
        state.w109 = (state.w108) ^ (state.w109);
        state.w108 = (state.w110) ^ (state.w109);
        state.w81 = (state.w102) | (state.w109);
        state.w11 = (state.w109) & (~(state.w111));
        state.w11 = (state.w112) ^ (state.w11);
        state.w11 = (state.w113) | (state.w11);
        state.w39 = (state.w114) & (~(state.w109));
        state.w39 = (state.w115) ^ (state.w39);
        state.w39 = (state.w113) | (state.w39);
        state.w116 = (state.w109) & (~(state.w116));
        state.w116 = (state.w117) ^ (state.w116);
        state.w11 = (state.w116) ^ (state.w11);
        state.w116 = (state.w109) & (state.w118);
        state.w116 = (state.w119) ^ (state.w116);
        state.w116 = (state.w113) | (state.w116);
        state.w116 = (state.w108) ^ (state.w116);
        state.w112 = (state.w109) & (~(state.w112));
        state.w112 = (state.w111) ^ (state.w112);
        state.w112 = (state.w113) | (state.w112);

        state.w111 = (state.w109) & (state.w114);
        state.w111 = (state.w114) ^ (state.w111);
        state.w108 = (state.w111) & (~(state.w113));
        state.w108 = (state.w111) ^ (state.w108);
        state.w108 = (state.w108) | (state.w47);

        state.w111 = (state.w109) & (~(state.w42));
        state.w119 = (state.w41) & (state.w111);
        state.w117 = (state.w111) ^ (state.w41);
        state.w117 = (state.w117) & (state.w102);
        state.w117 = (state.w117) & (~(state.w115));
        state.w79 = (state.w111) & (state.w102);
        state.w120 = (state.w109) & (~(state.w120));
        state.w120 = (state.w121) ^ (state.w120);
        state.w122 = (state.w120) ^ (state.w122);
        state.w108 = (state.w122) ^ (state.w108);
        state.w123 = (state.w108) ^ (state.w123);
        state.w108 = (state.w46) ^ (state.w123);
        state.w122 = (state.w108) ^ (state.w107);
        state.w122 = (state.w122) | (state.w89);
        state.w120 = (state.w107) & (~(state.w108));
        state.w121 = (state.w107) & (~(state.w108));
        state.w121 = (state.w108) ^ (state.w121);
        state.w121 = (state.w121) | (state.w89);
        state.w69 = (state.w123) & (~(state.w46));
        state.w12 = (state.w69) ^ (state.w12);
        state.w12 = (state.w89) & (state.w12);
        state.w12 = (state.w61) ^ (state.w12);
        state.w77 = (state.w123) & (~(state.w69));
        state.w77 = (state.w107) & (~(state.w77));
        state.w77 = (state.w69) ^ (state.w77);
        state.w77 = (state.w77) | (state.w89);

        state.w80 = (state.w107) & (state.w69);
        state.w80 = (state.w80) & (~(state.w89));
        state.w63 = (state.w69) & (~(state.w89));
        state.w63 = (state.w107) ^ (state.w63);
        state.w74 = (state.w69) ^ (state.w107);
        state.w24 = (state.w74) | (state.w89);
        state.w24 = (state.w61) ^ (state.w24);

        state.w61 = (state.w107) & (~(state.w69));
        state.w61 = (state.w108) ^ (state.w61);
        state.w108 = (state.w61) | (state.w89);
        state.w61 = (state.w61) ^ (state.w89);
        state.w124 = (state.w46) & (~(state.w123));
        state.w120 = (state.w124) ^ (state.w120);
        state.w16 = (state.w120) ^ (state.w16);
        state.w120 = (state.w123) | (state.w124);
        state.w125 = (state.w107) & (state.w120);
        state.w125 = (state.w124) ^ (state.w125);
        state.w126 = (state.w89) & (state.w120);
        state.w126 = (state.w74) ^ (state.w126);
        state.w74 = (state.w107) & (state.w120);
        state.w74 = (state.w69) ^ (state.w74);
        state.w74 = (state.w74) ^ (state.w89);
        state.w127 = (state.w107) & (state.w120);
        state.w127 =(state.w123) ^ (state.w127);
        state.w127 = (state.w127) | (state.w89);
        state.w124 = (state.w107) & (state.w124);
        state.w124 = (state.w69) ^ (state.w124);
        state.w127 = (state.w124) ^ (state.w127);
        state.w124 = (state.w107) & (state.w123);
        state.w77 = (state.w124) ^ (state.w77);
        state.w124 = (state.w107) & (state.w123);
        state.w69 = (state.w46) & (state.w123);
        state.w124  = (state.w69) ^ (state.w124);
        state.w121 = (state.w124) ^ (state.w121);
        state.w69 = (state.w69) ^ (state.w107);
        state.w108 = (state.w69) ^ (state.w108);
        state.w69 = (state.w123) | (state.w46);
        state.w69 = (state.w107) & (~(state.w69));
        state.w69 = (state.w120) ^ (state.w69);
        state.w69 = (state.w69) & (~(state.w89));
        state.w69 = (state.w125) ^ (state.w69);

        state.w128 = (state.w109) & (~(state.w128));
        state.w128 = (state.w129) ^ (state.w128);
        state.w128 = (state.w128) & (~(state.w113));
        state.w129 = (state.w42) ^ (state.w109);
        state.w79 = (state.w129) ^ (state.w79);
        state.w79 = (state.w115) | (state.w79);
        state.w125 = (state.w41) & (state.w109);
        state.w120 = (state.w42) & (state.w109);
        state.w125 = (state.w120) ^ (state.w125);
        state.w125 = (state.w102) | (state.w125);
        state.w124 = (state.w41) & (~(state.w120));
        state.w124 = (state.w120) ^ (state.w124);
        state.w124 = (state.w124) & (~(state.w115));
        state.w130 = (state.w41) & (~(state.w120));
        state.w130 = (state.w111) ^ (state.w130);
        state.w130 = (state.w130) & (~(state.w102));
        state.w131 = (state.w41) & (~(state.w120));
        state.w131 = (state.w109) ^ (state.w131);
        state.w130 = (state.w131) ^ (state.w130);
        state.w117 = (state.w130) ^ (state.w117);
        state.w117 = (state.w103) | (state.w117);
        state.w130 = (state.w41) & (state.w120);
        state.w130 = (state.w111) ^ (state.w130);
        state.w130 = (state.w130) & (~(state.w102));
        state.w131 = (state.w109) & (~(state.w120));
        state.w131 = (state.w41) & (~(state.w131));
        state.w132 = (state.w41) & (state.w120);
        state.w132 = (state.w102) | (state.w132);
        state.w132 = (state.w129) ^ (state.w132);
        state.w124 = (state.w132) ^ (state.w124);
        state.w117 = (state.w124) ^ (state.w117);
        state.w133 = (state.w117) ^ (state.w133);

        state.w38 = (state.w133) & (state.w38);
        state.w38 = (state.w19) ^ (state.w38);
        state.w38 = (state.w88) | (state.w38);

        state.w117 = (state.w133) & (~(state.w19));
        state.w117 = (state.w19) ^ (state.w117);
        state.w124 = (state.w88) | (state.w117);

        state.w132 = (state.w133) & (~(state.w19));
        state.w129 = (state.w133) & (state.w19);
        state.w129 = (state.w53) ^ (state.w129);

        state.w77 = (state.w133) & (state.w77);
        state.w77 = (state.w108) ^ (state.w77);

        state.w108 = (state.w133) & (state.w64);
        state.w108 = (state.w58) ^ (state.w108);

        state.w134 = (state.w88) | (state.w108);

        state.w135 = (state.w88) | (state.w108);
        state.w136 = (state.w133) & (state.w58);
        state.w23 = (state.w136) ^ (state.w23);
        state.w136 = (state.w133) & (state.w33);

        state.w137 = (state.w133) & (state.w64);

        state.w137 = (state.w137) & (~(state.w88));
        state.w137 = (state.w129) ^ (state.w137);

        state.w122 = (state.w133) & (~(state.w122));
        state.w122 = (state.w63) ^ (state.w122);
        state.w122 = (state.w56) & (state.w122);

        state.w33 = (state.w33) ^ (state.w133);

        state.w33 = (state.w88) | (state.w33);
        state.w33 = (state.w117) ^ (state.w33);
        state.w117 = (state.w133) & (state.w19);
        state.w117 = (state.w19) ^ (state.w117);

        state.w117 = (state.w117) & (~(state.w88));
        state.w63 = (state.w88) & (~(state.w133));
        state.w19 = (state.w133) & (state.w19);
        state.w19 = (state.w64) ^ (state.w19);
        state.w19 = (state.w88) | (state.w19);

        state.w129 = (state.w133) & (~(state.w64));
        state.w129 = (state.w53) ^ (state.w129);
        state.w138 = (state.w129) & (state.w88);
        state.w138 = (state.w108) ^ (state.w138);
        state.w135 = (state.w129) ^ (state.w135);

        state.w97 = (state.w133) & (state.w97);
        state.w97 = (state.w9) ^ (state.w97);
        state.w134 = (state.w97) ^ (state.w134);

        state.w97 = (state.w133) & (~(state.w53));
        state.w97 = (state.w64) ^ (state.w97);
        state.w19 = (state.w97) ^ (state.w19);

        state.w127 = (state.w133) & (~(state.w127));
        state.w127 = (state.w69) ^ (state.w127);
        state.w97 = (state.w133) & (~(state.w64));
        state.w97 = (state.w9) ^ (state.w97);
        state.w80 = (state.w133) & (~(state.w80));
        state.w80 = (state.w61) ^ (state.w80);
        state.w122 = (state.w80) ^ (state.w122);
        state.w118 = (state.w122) ^ (state.w118);
        state.w122 = (state.w133) & (~(state.w58));
        state.w122 = (state.w10)^ (state.w122);
        state.w122 = (state.w88) | (state.w122);

        state.w122 = (state.w97) ^ (state.w122);
        state.w97 = (state.w133) & (state.w64);
        state.w97 = (state.w64) ^ (state.w97);
        state.w124 = (state.w97) ^ (state.w124);
        state.w74 = (state.w74) | (state.w133);
        state.w74 =(state.w69) ^ (state.w74);
        state.w121 = (state.w133)& (~(state.w121));
        state.w121 = (state.w12) ^ (state.w121);
        state.w121 = (state.w121)& (state.w56);
        state.w121 = (state.w77) ^ (state.w121);
        state.w85 = (state.w121) ^ (state.w85);
        state.w16 = (state.w133) & (state.w16);
        state.w16 = (state.w32) ^ (state.w16);
        state.w16 = (state.w56) & (~(state.w16));
        state.w16 = (state.w127) ^ (state.w16);
        state.w16 = (state.w16) ^ (state.w139);
        state.w127 = ~(state.w16);

        state.w24 = (state.w133) & (~(state.w24));
        state.w24 = (state.w126) ^ (state.w24);
        state.w24 = (state.w56) & (~(state.w24));
        state.w24 = (state.w74) ^ (state.w24);
        state.w24 = (state.w24) ^ (state.w102);
        state.w74 = ~(state.w24);
        state.w58  = (state.w58) ^ (state.w133);
        state.w38 = (state.w58) ^ (state.w38);

        state.w140 = (state.w109) & (state.w140);
        state.w140 = (state.w115) ^ (state.w140);
        state.w112 = (state.w140) ^ (state.w112);
        state.w112 = (state.w47) | (state.w112);

        state.w140 = (state.w41) & (state.w109);
        state.w140 = (state.w109) ^ (state.w140);
        state.w140 = (state.w140) & (~(state.w102));
        state.w140 = (state.w42) ^ (state.w140);
        state.w140 = (state.w115) | (state.w140);
        state.w58 = (state.w41) & (~(state.w109));
        state.w58 = (state.w58) & (~(state.w102));
        state.w110 = (state.w109) & (~(state.w110));
        state.w110 = (state.w141) ^ (state.w110);
        state.w39 = (state.w110) ^ (state.w39);
        state.w112 = (state.w39) ^ (state.w112);
        state.w37 = (state.w112) ^ (state.w37);
        state.w112 = (state.w37) & (~(state.w71));
        state.w39 = (state.w37) & (~(state.w71));
        state.w142 = (state.w109) & (~(state.w142));
        state.w142 = (state.w114) ^ (state.w142);
        state.w142 = (state.w142) & (~(state.w113));
        state.w143 = (state.w109) & (~(state.w143));
        state.w143 = (state.w144) ^ (state.w143);
        state.w128 = (state.w143) ^ (state.w128);

        state.w128 = (state.w128) & (~(state.w47));
        state.w128 = (state.w11) ^ (state.w128);
        state.w145 = (state.w128) ^ (state.w145);

        state.w13 = (state.w145) & (~(state.w13));
        state.w13 = (state.w93) ^ (state.w13);
        state.w5 = (state.w13) ^ (state.w5);
        state.w13 = ~(state.w5);
        state.w17 = (state.w145) & (state.w17);
        state.w17 = (state.w26) ^ (state.w17);
        state.w17 = (state.w17) ^ (state.w115);
        state.w26 = ~(state.w17);
        state.w95 = (state.w145) & (~(state.w95));
        state.w95 = (state.w94) ^ (state.w95);
        state.w146 = (state.w95) ^ (state.w146);
        state.w95= ~(state.w146);

        state.w96 = (state.w145) & (state.w96);
        state.w96 = (state.w68) ^ (state.w96);
        state.w86 = (state.w96) ^ (state.w86);

        state.w96 = (state.w109) ^ (state.w41);
        state.w125 = (state.w96) ^ (state.w125);
        state.w96 = (state.w42) | (state.w109);
        state.w68 = (state.w41) & (~(state.w96));
        state.w68 = (state.w120) ^ (state.w68);
        state.w120 = (state.w41) & (state.w96);
        state.w120 = (state.w96) ^ (state.w120);
        state.w120 = (state.w102) | (state.w120);
        state.w120 = (state.w68) ^ (state.w120);
        state.w119 = (state.w96) ^ (state.w119);
        state.w119 = (state.w119) & (~(state.w115));
        state.w119 = (state.w120) ^ (state.w119);
        state.w120 = (state.w41) & (~(state.w96));
        state.w120 = (state.w42) ^ (state.w120);
        state.w120 = (state.w120) & (~(state.w102));
        state.w120 = (state.w18) ^ (state.w120);
        state.w79 = (state.w120) ^ (state.w79);
        state.w120 = (state.w41) & (~(state.w96));
        state.w120 = (state.w111) ^ (state.w120);
        state.w120 = (state.w120) & (state.w102);
        state.w120 = (state.w42) ^ (state.w120);
        state.w140 = (state.w120) ^ (state.w140);
        state.w140 = (state.w140) | (state.w103);
        state.w140 = (state.w119) ^ (state.w140);

        state.w27 = (state.w140) ^ (state.w27);
        state.w140 = (state.w27) & (~(state.w40));

        state.w119 = (state.w27) & (~(state.w71));
        state.w120 = (state.w27) & (~(state.w119));
        state.w120 = (state.w37) & (~(state.w120));
        state.w39 = (state.w119) ^ (state.w39);
        state.w111 = (state.w119) ^ (state.w37);
        state.w18 = (state.w37) & (state.w119);

        state.w68 = (state.w37) & (state.w119);
        state.w94 = (state.w27) & (~(state.w40));
        state.w94 = (state.w28) ^ (state.w94);
        state.w93 = (state.w27) & (~(state.w28));

        state.w128 = (state.w27) ^ (state.w28);
        state.w11 = (state.w40) | (state.w128);
        state.w143 = (state.w128) & (~(state.w40));
        state.w144 = (state.w40) | (state.w128);
        state.w114 = (state.w128) & (~(state.w40));
        state.w110 = (state.w37) & (state.w27);
        state.w126 = (state.w37) & (~(state.w27));
        state.w32 = (state.w40) | (state.w27);
        state.w32 = (state.w128) ^ (state.w32);
        state.w128 = (state.w28) | (state.w27);
        state.w121 = (state.w40) | (state.w128);
        state.w128 = (state.w128) & (~(state.w28));
        state.w77 = (state.w40) | (state.w128);
        state.w121 = (state.w128) ^ (state.w121);
        state.w128 = (state.w37) & (state.w27);
        state.w12 = (state.w37) & (~(state.w27));
        state.w69 = (state.w71) | (state.w27);
        state.w97 = (state.w69) ^ (state.w37);
        state.w10 = (state.w37) & (~(state.w69));
        state.w10 = (state.w71) ^ (state.w10);
        state.w80 = (state.w37) & (~(state.w69));
        state.w112 = (state.w69) ^ (state.w112);
        state.w112 = (state.w64) & (~(state.w112));
        state.w69 = (state.w37) & (~(state.w27));
        state.w69 = (state.w119) ^ (state.w69);
        state.w61 = (state.w27) & (state.w28);
        state.w9 = (state.w28) & (~(state.w61));
        state.w11 = (state.w9) ^ (state.w11);
        state.w114 = (state.w9) ^ (state.w114);
        state.w129 = (state.w40) | (state.w9);
        state.w129 = (state.w9) ^ (state.w129);
        state.w3 = (state.w61) ^ (state.w3);
        state.w61 = (state.w71) & (~(state.w27));
        state.w9 = (state.w37) & (~(state.w61));
        state.w120 = (state.w61) ^ (state.w120);
        state.w128 = (state.w61) ^ (state.w128);
        state.w68 = (state.w61) ^ (state.w68);
        state.w108 = (state.w61) | (state.w27);
        state.w18 = (state.w108) ^ (state.w18);
        state.w9 = (state.w108) ^ (state.w9);
        state.w9  = (state.w64) & (state.w9);

        state.w108 = (state.w37) & (~(state.w61));
        state.w108 = (state.w61) ^ (state.w108);
        state.w147 = (state.w37) & (state.w61);
        state.w147 = (state.w119) ^ (state.w147);
        state.w12 = (state.w61) ^ (state.w12);
        state.w148 = (state.w61) ^ (state.w37);
        state.w149 = (state.w37) & (state.w27);
        state.w149 = (state.w71) ^ (state.w149);

        state.w150 = (state.w71) ^ (state.w27);
        state.w151 = (state.w37) & (state.w150);
        state.w151 = (state.w71) ^ (state.w151);
        state.w152 = (state.w150) ^ (state.w37);
        state.w126 = (state.w150) ^ (state.w126);
        state.w150 = (state.w28) & (~(state.w27));
        state.w140 = (state.w150) ^ (state.w140);
        state.w153 = (state.w27) ^ (state.w40);
        // Clears the w109 bits from w96 = w42 | w109, leaving w42 & ~w109, before the first write
        // to w102. Every earlier read of w102 saw its entry value.
        state.w96 = (state.w96) & (~(state.w109));
        state.w102 = (state.w102) | (state.w96);

        state.w102 = (state.w131) ^ (state.w102);
        state.w102 = (state.w102) & (~(state.w115));
        state.w131 = (state.w41) & (~(state.w109));
        state.w131 = (state.w109) ^ (state.w131);
        state.w130 = (state.w131) ^ (state.w130);
        state.w102 = (state.w130) ^ (state.w102);
        state.w102 = (state.w102) & (~(state.w103));
        state.w102 = (state.w79) ^ (state.w102);
        state.w154 = (state.w102) ^ (state.w154);
        state.w102 = (state.w87) & (~(state.w154));
        state.w79 = (state.w87) ^ (state.w154);
        state.w130 = (state.w154) | (state.w87);
        state.w131 = (state.w87) & (~(state.w154));
        state.w155 = (state.w154) | (state.w87);
        state.w156 = (state.w87) & (~(state.w154));
        state.w157 = (state.w87) & (~(state.w154));
        state.w157 = (state.w87) ^ (state.w157);
        state.w157 = (state.w157) & (state.w123);
        state.w157 = (state.w89) & (~(state.w157));

        state.w158 = (state.w109) & (~(state.w158));
        state.w158 = (state.w141) ^ (state.w158);
        state.w142 = (state.w158) ^ (state.w142);
        state.w142 = (state.w142) | (state.w47);
        state.w142 = (state.w116) ^ (state.w142);
        state.w31 = (state.w142) ^ (state.w31);

        state.w142 = (state.w20) & (~(state.w31));
        state.w142 = (state.w29) ^ (state.w142);
        state.w142 = (state.w100) | (state.w142);
        state.w116 = (state.w51) & (~(state.w31));
        state.w116 = (state.w51) ^ (state.w116);

        state.w158 = (state.w116) & (~(state.w100));
        state.w93 = (state.w93) & (state.w31);
        state.w93 = (state.w129) ^ (state.w93);
        state.w93 = (state.w29) & (state.w93);
        state.w141 = (state.w31) | (state.w20);
        state.w141 = (state.w57) ^ (state.w141);
        state.w141 = (state.w100) & (~(state.w141));
        state.w143 = (state.w31) & (~(state.w143));
        state.w143 = (state.w121) ^ (state.w143);
        state.w121 = (state.w25) & (~(state.w31));
        state.w159 = (state.w31) | (state.w29);
        state.w159 = (state.w29) ^ (state.w159);
        state.w158 = (state.w159) ^ (state.w158);

        state.w15 = (state.w159) ^ (state.w15);
        state.w15 = (state.w106) & (~(state.w15));

        state.w15 = (state.w158) ^ (state.w15);

        state.w159 = (state.w159) & (~(state.w100));
        state.w158 = (state.w31) | (state.w57);
        state.w160 = (state.w100) & (~(state.w158));
        state.w160 = (state.w25) ^ (state.w160);

        state.w160 = (state.w106) & (state.w160);
        state.w161 = (state.w100) & (~(state.w158));
        state.w161 = (state.w121) ^ (state.w161);

        state.w160 = (state.w161) ^ (state.w160);
        state.w158 = (state.w100) & (~(state.w158));
        state.w158 = (state.w29) ^ (state.w158);

        state.w158 = (state.w106) & (~(state.w158));
        state.w55 = (state.w31) | (state.w55);
        state.w55 = (state.w20) ^ (state.w55);

        state.w22 = (state.w55) ^ (state.w22);

        state.w158 = (state.w22) ^ (state.w158);

        state.w22 = (state.w67) ^ (state.w31);
        state.w159 = (state.w22) ^ (state.w159);

        state.w11 = (state.w11) & (~(state.w31));
        state.w11 = (state.w129) ^ (state.w11);
        state.w11= (state.w29) & (~(state.w11));

        state.w129 = (state.w70) & (~(state.w31));
        state.w129 = (state.w51) ^ (state.w129);
        state.w73 = (state.w129) ^ (state.w73);
        state.w73 = (state.w106) & (state.w73);

        state.w142 = (state.w129) ^ (state.w142);

        state.w70 = (state.w70) & (~(state.w31));
        state.w70 = (state.w100) & (~(state.w70));
        state.w70 = (state.w22) ^ (state.w70);

        state.w94 = (state.w31) & (state.w94);
        state.w94 = (state.w153) ^ (state.w94);

        state.w153 = (state.w100) | (state.w31);
        state.w73 = (state.w153) ^ (state.w73);

        state.w144 = (state.w31) | (state.w144);

        state.w144 = (state.w150) ^ (state.w144);
        state.w144 = (state.w29) & (state.w144);
        state.w144 = (state.w94) ^ (state.w144);
        state.w150 = (state.w31) & (state.w150);
        state.w150 = (state.w77) ^ (state.w150);

        state.w150 = (state.w29) & (~(state.w150));
        state.w150 = (state.w143) ^ (state.w150);
        state.w143 = (state.w51) & (~(state.w31));
        state.w143 = (state.w67) ^ (state.w143);
        state.w143 = (state.w143) & (~(state.w100));

        state.w143 = (state.w116) ^ (state.w143);
        state.w143 = (state.w106) & (~(state.w143));

        state.w140 = (state.w31) & (state.w140);
        state.w140 = (state.w32) ^ (state.w140);

        state.w11 = (state.w140) ^ (state.w11);

        state.w114 = (state.w31) & (~(state.w114));
        state.w114 = (state.w3) ^ (state.w114);

        state.w93 = (state.w114) ^ (state.w93);
        state.w114 = (state.w20) & (~(state.w31));
        state.w114 = (state.w25) ^ (state.w114);
        state.w114 = (state.w114) & (~(state.w100));
        state.w114 = (state.w22) ^ (state.w114);

        state.w143 = (state.w114) ^ (state.w143);
        state.w67 = (state.w31) | (state.w67);
        state.w67 = (state.w20) ^ (state.w67);
        state.w141 = (state.w67) ^ (state.w141);
        state.w141 = (state.w106) & (~(state.w141));

        state.w141 = (state.w159) ^ (state.w141);

        state.w159 = (state.w57) & (~(state.w31));
        state.w159 = (state.w57) ^ (state.w159);
        state.w159 = (state.w159) & (~(state.w100));
        state.w159 = (state.w31) ^ (state.w159);
        state.w159 = (state.w106) & (state.w159);
        state.w159 = (state.w142) ^ (state.w159);

        state.w51 = (state.w51) & (~(state.w31));
        state.w51 = (state.w51) & (state.w100);

        state.w51 = (state.w106) & (~(state.w51));
        state.w51 = (state.w70) ^ (state.w51);
        state.w70 = (state.w42) & (~(state.w109));
        state.w70 = (state.w41) & (state.w70);
        state.w81 = (state.w70) ^ (state.w81);
        state.w81 = (state.w115) | (state.w81);
        state.w81 = (state.w96) ^ (state.w81);
        state.w81 = (state.w81) & (~(state.w103));
        state.w58 = (state.w70) ^ (state.w58);
        state.w58 = (state.w115) | (state.w58);
        state.w58 = (state.w125) ^ (state.w58);
        state.w81 = (state.w58) ^ (state.w81);
        // w162 accumulates w81. This is its only write in the method.
        state.w162 = (state.w81) ^ (state.w162);
        state.w82 = (state.w35) & (~(state.w82));
    }

}
