/*
 * Runs a fixed network of bitwise AND, OR, XOR and NOT gates over the words of a CipherState held
 * by reference, rewriting many of those words in place. Because no shifts or arithmetic appear,
 * each bit position of every word is computed independently of the others. The network is staged:
 * a run of gates builds a value in scratch words, that value is XORed into a longer-lived word,
 * and the freshly updated word then drives the next run of gates. Statement order is part of the
 * meaning, since many words are overwritten and reread as scratch and each line sees whatever
 * earlier lines left. A second call to process starts from the words the previous call left, so
 * results depend on how many times it has run on the same state.
 */
package com.belribex.anycam;

/**
 * Holds no per-call data of its own; its behaviour depends entirely on the words of the
 * CipherState it was built with at the moment process runs.
 */
final class RoundMixer implements BlockTransform {
    /**
     * Assigned once by the constructor and not reassigned in this class; every gate in process
     * reads and writes through this reference.
     */
    private CipherState state;

    /**
     * The state is passed by reference, not copied, so every write in process lands in the caller's
     * CipherState. Two RoundMixer objects built on the same state act on the same words.
     */
    private RoundMixer(CipherState i) {
        super();
        this.state = i;
    }

    /**
     * Delegates to the private constructor with the given state and does nothing else, so the new
     * object shares the caller's words from the start.
     */
    RoundMixer(CipherState state, byte dummy) {
        this(state);
    }

    // Boolean mixing network over the shared state words; both arrays are left untouched.
    @Override
    public final void process(byte[] input, byte[] output) {
        // The first four gates depend only on w23_23 and w14_14, and their results sit untouched
        // until w12_12 has been refreshed much further down, where they are combined with it. The
        // third gate simplifies: w0_19 = w14_14 & ~(w14_14 & ~w23_23), which equals w14_14 &
        // w23_23. For a bit with w14_14 = 1 and w23_23 = 0, w1_18 becomes 1 and w0_19 becomes 1 &
        // ~1 = 0.
        this.state.w2_14 = this.state.w23_23 & this.state.w14_14;
        this.state.w1_18 = this.state.w14_14 & ~this.state.w23_23;
        this.state.w0_19 = this.state.w14_14 & ~this.state.w1_18;
        this.state.w1_9 = this.state.w23_23 | this.state.w14_14;
        // w2_4 is folded with w14 and then serves as a shared XOR term for two chains, one running
        // through w1_20 and w1_2 into w0_2, the other through w1_14, w3_14 and w1_0 into w2_2;
        // both chains must read w2_4 before it is reassigned as scratch later in the method.
        this.state.w2_4 = this.state.w2_4 ^ this.state.w14;
        this.state.w1_20 = this.state.w2_4 ^ this.state.w1_20;
        this.state.w1_2 = this.state.w1_20 ^ this.state.w1_2;
        // The AND-NOT with w6 clears every bit where w6 is 1 before w0_16 is mixed in, so for w6 =
        // 1 the result is just w0_16's bit, and for w6 = 0 it is w0_16 ^ w1_2.
        this.state.w1_2 = this.state.w1_2 & ~this.state.w6;
        this.state.w1_2 = this.state.w0_16 ^ this.state.w1_2;
        // w0_2 accumulates this chain and becomes, together with w5, an input to the block of
        // gates that runs right after w5 is updated.
        this.state.w0_2 = this.state.w1_2 ^ this.state.w0_2;
        this.state.w1_14 = this.state.w2_4 ^ this.state.w1_14;
        this.state.w3_14 = this.state.w1_14 ^ this.state.w3_14;
        this.state.w1_0 = this.state.w3_14 ^ this.state.w1_0;
        this.state.w2_2 = this.state.w1_0 ^ this.state.w2_2;
        // w1_0 was just consumed to update w2_2, so it is free to overwrite; it now holds w2_2
        // with the bits of w0_4 cleared and keeps that value until w2_2 & w2_3 is XORed into it
        // much later.
        this.state.w1_0 = this.state.w2_2 & ~this.state.w0_4;
        // This stage is driven by w13 and masked by w9_9 and w0_10. Several words it reads (w1_5,
        // w3_17, w3_7, w3_8, w3_19, w3_15, w3_6) come from the incoming state, so each must be
        // read before the gate in this stage that reuses it as scratch.
        this.state.w1_5 = this.state.w13 & ~this.state.w1_5;
        this.state.w1_5 = this.state.w1_19 ^ this.state.w1_5;
        this.state.w1_19 = this.state.w3_17 & ~this.state.w13;
        this.state.w1_19 = this.state.w1_8 ^ this.state.w1_19;
        // Gating by w9_9: where w9_9 has a 0 bit the product is 0, so that bit of w1_19 reduces to
        // w3_19's bit when the two are XORed a few gates on.
        this.state.w1_19 = this.state.w9_9 & this.state.w1_19;
        this.state.w3_7 = this.state.w13 & ~this.state.w3_7;
        this.state.w3_7 = this.state.w3_12 ^ this.state.w3_7;
        this.state.w1_8 = this.state.w13 & this.state.w1_8;
        this.state.w1_8 = this.state.w1_4 ^ this.state.w1_8;
        this.state.w1_8 = this.state.w9_9 & this.state.w1_8;
        this.state.w3_8 = this.state.w13 & this.state.w3_8;
        this.state.w3_8 = this.state.w1_10 ^ this.state.w3_8;
        this.state.w1_8 = this.state.w3_8 ^ this.state.w1_8;
        // The OR must come before the AND on the next line overwrites w1_8; with w0_10 = 0 and
        // w1_8 = 1 at a bit, w3_8 gets 1 and w1_8 becomes 0. Both results survive a long way: w3_8
        // is later combined with w3_17 to update w15_15, and w1_8 with w3_17 to update w5_5.
        this.state.w3_8 = this.state.w0_10 | this.state.w1_8;
        this.state.w1_8 = this.state.w0_10 & this.state.w1_8;
        this.state.w3_19 = this.state.w13 & ~this.state.w3_19;
        this.state.w3_19 = this.state.w3_18 ^ this.state.w3_19;
        this.state.w1_19 = this.state.w3_19 ^ this.state.w1_19;
        // w3_19 is reused as scratch here; its previous value has already been folded into w1_19,
        // so overwriting it loses nothing still needed.
        this.state.w3_19 = this.state.w13 & ~this.state.w3_15;
        this.state.w3_19 = this.state.w3_6 ^ this.state.w3_19;
        // Where w9_9 is 1, the bit becomes the complement of w3_6 ^ (w13 & ~w3_15); where w9_9 is
        // 0 it is 0, leaving only w1_5's bit after the XOR that follows.
        this.state.w3_19 = this.state.w9_9 & ~this.state.w3_19;
        this.state.w3_19 = this.state.w1_5 ^ this.state.w3_19;
        // w3_19 keeps the value just built because it is needed again, masked by ~w0_10, when
        // w0_13 is updated; w1_5 is only a temporary here and is about to be reused.
        this.state.w1_5 = this.state.w3_19 & ~this.state.w0_10;
        this.state.w1_5 = this.state.w1_19 ^ this.state.w1_5;
        // End of the first folded stage: w0_3 absorbs the result and then drives the next block
        // together with w6. On the way, w1_15 is updated with w0_3 ^ w6, and that w1_15 later
        // enters the chain that updates w23.
        this.state.w0_3 = this.state.w1_5 ^ this.state.w0_3;
        this.state.w1_5 = this.state.w0_3 ^ this.state.w6;
        this.state.w1_15 = this.state.w1_5 ^ this.state.w1_15;
        // w1_5 switches meaning to w0_3 | w6, and its complement feeds the w18_18 gate below; for
        // w0_3 = 0 and w6 = 0, w1_5 is 0, so w18_18 & ~w1_5 passes w18_18 unchanged.
        this.state.w1_5 = this.state.w0_3 | this.state.w6;
        this.state.w3_6 = this.state.w18_18 & ~this.state.w1_5;
        this.state.w3_6 = this.state.w0_0 & ~this.state.w3_6;
        this.state.w3_6 = this.state.w0_21 ^ this.state.w3_6;
        this.state.w3_18 = this.state.w0_3 ^ this.state.w18_18;
        // w1_10 here is w6 & ~w0_3, the bits set in w6 but not in w0_3; it feeds branches with
        // w0_0 and w0_11, into w0_23 and with w18_18 before it is replaced by w18_18 & w1_10
        // further down.
        this.state.w1_10 = this.state.w6 & ~this.state.w0_3;
        this.state.w1_4 = this.state.w1_10 & ~this.state.w0_0;
        this.state.w1_4 = this.state.w0_11 & this.state.w1_4;
        this.state.w0_23 = this.state.w1_10 ^ this.state.w0_23;
        this.state.w3_12 = this.state.w18_18 & this.state.w1_10;
        this.state.w3_14 = this.state.w18_18 & ~this.state.w1_10;
        this.state.w2_22 = this.state.w3_14 ^ this.state.w2_22;
        this.state.w2_22 = this.state.w0_11 & ~this.state.w2_22;
        this.state.w2_22 = this.state.w3_6 ^ this.state.w2_22;
        // w3_6 must be written before w1_10 on the next line, because both read the old w1_10 and
        // the second assignment replaces it.
        this.state.w3_6 = this.state.w18_18 & this.state.w1_10;
        this.state.w1_10 = this.state.w18_18 & this.state.w1_10;
        // w3_14 is recycled: its old value already went into w2_22, and from here it carries w0_3
        // & w6, used both to adjust w3_6 and, through w18_18, to start the chain that ends with
        // w3_14 masked under w0_11.
        this.state.w3_14 = this.state.w0_3 & this.state.w6;
        this.state.w3_6 = this.state.w3_14 ^ this.state.w3_6;
        this.state.w3_6 = this.state.w3_6 & ~this.state.w0_0;
        this.state.w1_14 = this.state.w18_18 & this.state.w3_14;
        this.state.w1_14 = this.state.w1_5 ^ this.state.w1_14;
        // The OR with w0_0 forces the bit to 1 wherever w0_0 is 1, so after the XOR with the
        // incoming w0_21 this w1_14 is the complement of w0_21 there; it is then folded into the
        // rebuilt w0_21 a few gates on.
        this.state.w1_14 = this.state.w0_0 | this.state.w1_14;
        this.state.w1_14 = this.state.w0_21 ^ this.state.w1_14;
        this.state.w3_14 = this.state.w18_18 & this.state.w3_14;
        this.state.w3_14 = this.state.w0_3 ^ this.state.w3_14;
        this.state.w3_14 = this.state.w0_0 | this.state.w3_14;
        this.state.w3_14 = this.state.w3_13 ^ this.state.w3_14;
        this.state.w3_14 = this.state.w0_11 & ~this.state.w3_14;
        // w2_11 absorbs w0_3 here, and that value feeds three places: the masked term that starts
        // w3_13, the seed of the new w0_21, and later the w1_10 chain that ends in updating w3.
        this.state.w2_11 = this.state.w0_3 ^ this.state.w2_11;
        this.state.w3_13 = this.state.w2_11 & ~this.state.w0_0;
        this.state.w3_13 = this.state.w0_11 & this.state.w3_13;
        this.state.w0_21 = this.state.w2_11 & ~this.state.w0_0;
        // w1_5 takes its third value, w0_3 & ~w6, so the next gate w6 | w1_5 equals w6 | w0_3; for
        // w6 = 0 and w0_3 = 1 both give 1.
        this.state.w1_5 = this.state.w0_3 & ~this.state.w6;
        this.state.w2_4 = this.state.w6 | this.state.w1_5;
        this.state.w3_12 = this.state.w2_4 ^ this.state.w3_12;
        this.state.w0_21 = this.state.w3_12 ^ this.state.w0_21;
        this.state.w0_21 = this.state.w0_11 & this.state.w0_21;
        this.state.w0_21 = this.state.w1_14 ^ this.state.w0_21;
        // w1_14 is free again after being folded into w0_21 and now carries w3_18 ^ (w2_4 &
        // ~w0_0); XORing it into w3_14 completes the operand that later enters the w17 update
        // through w1_21.
        this.state.w1_14 = this.state.w2_4 & ~this.state.w0_0;
        this.state.w1_14 = this.state.w3_18 ^ this.state.w1_14;
        this.state.w3_14 = this.state.w1_14 ^ this.state.w3_14;
        // The w1_6 chain ends gated as w6_6 & ~w1_6, so wherever w6_6 is 0 this branch contributes
        // 0 and w23 later receives only the w2_11 part at that bit.
        this.state.w1_6 = this.state.w2_4 ^ this.state.w1_6;
        this.state.w1_6 = this.state.w0_11 & ~this.state.w1_6;
        this.state.w1_6 = this.state.w0_23 ^ this.state.w1_6;
        this.state.w1_6 = this.state.w6_6 & ~this.state.w1_6;
        // w2_4 is narrowed to w18_18 & w0_0 & w2_4 before w3_18 is mixed in; the OR value it held
        // was already consumed by the w3_12 and w1_6 gates above.
        this.state.w2_4 = this.state.w18_18 & this.state.w2_4;
        this.state.w2_4 = this.state.w0_0 & this.state.w2_4;
        this.state.w2_4 = this.state.w3_18 ^ this.state.w2_4;
        this.state.w1_4 = this.state.w2_4 ^ this.state.w1_4;
        this.state.w1_4 = this.state.w6_6 & this.state.w1_4;
        this.state.w1_4 = this.state.w2_22 ^ this.state.w1_4;
        // w5 is updated with the w1_4 chain, gated by w6_6 and seeded by w2_22; the gates that
        // follow read this new w5 together with w0_2 and w2_2, so none of them may move above this
        // line.
        this.state.w5 = this.state.w1_4 ^ this.state.w5;
        // Nine words are derived here from w5, w0_2 and w2_2, and most are held untouched until
        // w13_13 is refreshed much later. For a bit with w0_2 = 1 and w5 = 0: w1_4 = 1, w2_22 = 1,
        // w2_4 = 1, w3_18 = 1, w0_23 = 0, and w1_14 = 0 & ~0 = 0.
        this.state.w1_4 = this.state.w0_2 & ~this.state.w5;
        this.state.w2_22 = this.state.w5 | this.state.w0_2;
        this.state.w2_4 = this.state.w2_22 & ~this.state.w5;
        this.state.w3_18 = this.state.w0_2 ^ this.state.w5;
        this.state.w0_23 = this.state.w0_2 & this.state.w5;
        this.state.w1_14 = this.state.w5 & ~this.state.w0_23;
        this.state.w3_12 = this.state.w2_2 & ~this.state.w5;
        this.state.w1_2 = this.state.w5 | this.state.w2_2;
        this.state.w0_16 = this.state.w2_2 & ~this.state.w5;
        // w1_5 still holds w0_3 & ~w6, so w1_20 is w18_18 with those bits cleared; the chain
        // through w3_6 and w1_21 is then gated by w6_6 and finishes with w3_14 XORed into w1_21
        // before w17 absorbs it.
        this.state.w1_20 = this.state.w18_18 & ~this.state.w1_5;
        this.state.w3_6 = this.state.w1_20 ^ this.state.w3_6;
        this.state.w1_21 = this.state.w3_6 ^ this.state.w1_21;
        this.state.w1_21 = this.state.w6_6 & ~this.state.w1_21;
        this.state.w1_21 = this.state.w3_14 ^ this.state.w1_21;
        // The new w17 is next read alongside w9, once w9 itself has been updated, to build w3_5,
        // w3_0 and w1_22.
        this.state.w17 = this.state.w1_21 ^ this.state.w17;
        // The w1_5 term is used again: XOR with the w18_18 & w1_10 product, mask by w0_0, then add
        // w2_11; the result passes through w3_13, gated as w6_6 & ~w3_13, and is joined with w0_21
        // to update w3.
        this.state.w1_10 = this.state.w1_5 ^ this.state.w1_10;
        this.state.w1_10 = this.state.w0_0 & this.state.w1_10;
        this.state.w1_10 = this.state.w2_11 ^ this.state.w1_10;
        this.state.w3_13 = this.state.w1_10 ^ this.state.w3_13;
        this.state.w3_13 = this.state.w6_6 & ~this.state.w3_13;
        this.state.w3_13 = this.state.w0_21 ^ this.state.w3_13;
        this.state.w3 = this.state.w3_13 ^ this.state.w3;
        // Three products of the new w3 with w7_7 are saved for the stage driven by w0_8. For a bit
        // with w3 = 1 and w7_7 = 0, w3_13 and w0_21 are both 1 and w1_10 is 0; with w7_7 = 1 the
        // first two are 0 and w1_10 equals w3.
        this.state.w3_13 = this.state.w3 & ~this.state.w7_7;
        this.state.w0_21 = this.state.w3 & ~this.state.w7_7;
        this.state.w1_10 = this.state.w3 & this.state.w7_7;
        // w2_11 is reused after its w0_3 value has been consumed: (w18_18 & w1_5) ^ w1_5 equals
        // w1_5 & ~w18_18, which is then masked by w0_0 and taken under ~ with w0_11 before w1_15
        // is mixed in.
        this.state.w2_11 = this.state.w18_18 & this.state.w1_5;
        this.state.w2_11 = this.state.w1_5 ^ this.state.w2_11;
        this.state.w2_11 = this.state.w0_0 & this.state.w2_11;
        this.state.w2_11 = this.state.w0_11 & ~this.state.w2_11;
        this.state.w2_11 = this.state.w1_15 ^ this.state.w2_11;
        this.state.w1_6 = this.state.w2_11 ^ this.state.w1_6;
        // w23 receives the sum of this branch and the w6_6-gated w1_6 value; the new w23 is next
        // read as a mask once w11_11 has been updated.
        this.state.w23 = this.state.w1_6 ^ this.state.w23;
        // The w3_19 and w1_19 values saved from the w13 stage are combined here under ~w0_10 and
        // folded into w0_13, which then drives a long stage together with w8_8, w0_5, w1_1, w0 and
        // w21_21.
        this.state.w3_19 = this.state.w0_10 & ~this.state.w3_19;
        this.state.w3_19 = this.state.w1_19 ^ this.state.w3_19;
        this.state.w0_13 = this.state.w3_19 ^ this.state.w0_13;
        // From here w0_13 is paired with w8_8 and w0_5 in many patterns, each stored in its own
        // scratch word because several are read after other words in this stage have been
        // overwritten; for example w3_19 = w8_8 & w0_13 is held until it enters w3_5.
        this.state.w3_19 = this.state.w8_8 & this.state.w0_13;
        this.state.w1_19 = this.state.w0_5 & ~this.state.w0_13;
        this.state.w1_6 = this.state.w8_8 & this.state.w1_19;
        this.state.w1_6 = this.state.w1_6 & ~this.state.w1_1;
        // w3_16 and w3_0 start from their incoming values, masked by ~w0_13 and w0_13
        // respectively, and both take w1_7 before w1_7 is rewritten just below; for a bit with
        // w0_13 = 1, w3_16 reduces to w1_7 and w3_0 to w3_0 ^ w1_7.
        this.state.w3_16 = this.state.w3_16 & ~this.state.w0_13;
        this.state.w3_16 = this.state.w1_7 ^ this.state.w3_16;
        this.state.w3_0 = this.state.w3_0 & this.state.w0_13;
        this.state.w3_0 = this.state.w1_7 ^ this.state.w3_0;
        // w1_7 becomes w0_5 ^ w0_13 and is read by the w2_8 update and the w8_8 products before
        // being rewritten as w0_5 ^ (w8_8 & ~w1_7); with w8_8 = 0 that rewrite gives w0_5
        // unchanged.
        this.state.w1_7 = this.state.w0_5 ^ this.state.w0_13;
        this.state.w2_8 = this.state.w1_7 ^ this.state.w2_8;
        this.state.w2_11 = this.state.w1_1 & ~this.state.w2_8;
        this.state.w1_15 = this.state.w8_8 & this.state.w1_7;
        this.state.w1_5 = this.state.w8_8 & this.state.w1_7;
        this.state.w1_21 = this.state.w8_8 & this.state.w1_7;
        // w1_21 adds w1_19 (w0_5 & ~w0_13) to the product, keeps only bits where w1_1 is 1, adds
        // w2_0, and is then taken as w0 & ~w1_21, so it is 0 where w0 is 0 and the complement
        // where w0 is 1; it waits until the w0_17 chain is added and the sum is forced to 1
        // wherever w21_21 is 1.
        this.state.w1_21 = this.state.w1_19 ^ this.state.w1_21;
        this.state.w1_21 = this.state.w1_21 & this.state.w1_1;
        this.state.w1_21 = this.state.w2_0 ^ this.state.w1_21;
        this.state.w1_21 = this.state.w0 & ~this.state.w1_21;
        this.state.w1_7 = this.state.w8_8 & ~this.state.w1_7;
        this.state.w1_7 = this.state.w0_5 ^ this.state.w1_7;
        this.state.w2_11 = this.state.w1_7 ^ this.state.w2_11;
        // w2_0 here is (w8_8 & ~w0_13) ^ w0_13, which equals w8_8 | w0_13; it is held until w1_22
        // is rebuilt from w1_1 and ~w0_13.
        this.state.w2_0 = this.state.w8_8 & ~this.state.w0_13;
        this.state.w2_0 = this.state.w0_13 ^ this.state.w2_0;
        // w1_11 is prepared from its incoming value and w1_12 for the w3_9 chain, while w1_22 goes
        // through w1_16 and a w0 mask before w3_0 is added; where w0 is 0, the change applied to
        // w4_4 is exactly w3_0.
        this.state.w1_11 = this.state.w0_13 & ~this.state.w1_11;
        this.state.w1_11 = this.state.w1_12 ^ this.state.w1_11;
        this.state.w1_22 = this.state.w0_13 & ~this.state.w1_22;
        this.state.w1_22 = this.state.w1_16 ^ this.state.w1_22;
        this.state.w1_22 = this.state.w0 & this.state.w1_22;
        this.state.w1_22 = this.state.w3_0 ^ this.state.w1_22;
        this.state.w4_4 = this.state.w1_22 ^ this.state.w4_4;
        // The same pattern with w2_13 and w3_16 produces the change applied to w17_17; w1_16 is
        // read here in its incoming form before it is replaced by w0_13 | w0_5.
        this.state.w2_13 = this.state.w2_13 & ~this.state.w0_13;
        this.state.w2_13 = this.state.w1_16 ^ this.state.w2_13;
        this.state.w2_13 = this.state.w0 & this.state.w2_13;
        this.state.w2_13 = this.state.w3_16 ^ this.state.w2_13;
        this.state.w17_17 = this.state.w2_13 ^ this.state.w17_17;
        // Two ORs with the new w17_17 are taken at once: w2_13 uses w1_14 from the w5 stage and
        // w3_16 uses w7_7; w3_16 is later combined in the w0_8 stage and w2_13 is later folded
        // into w2_4.
        this.state.w2_13 = this.state.w17_17 | this.state.w1_14;
        this.state.w3_16 = this.state.w17_17 | this.state.w7_7;
        // w1_16 = w0_13 | w0_5 is reused several times: it updates w2_6, seeds w2_6 again under
        // w8_8, enters the w1_15 chain, and masked by ~w0_13 gives w2_11, which equals w0_5 &
        // ~w0_13.
        this.state.w1_16 = this.state.w0_13 | this.state.w0_5;
        this.state.w2_6 = this.state.w1_16 ^ this.state.w2_6;
        this.state.w1_13 = this.state.w2_6 ^ this.state.w1_13;
        this.state.w1_6 = this.state.w2_6 ^ this.state.w1_6;
        this.state.w1_6 = this.state.w0 & this.state.w1_6;
        this.state.w2_6 = this.state.w8_8 & this.state.w1_16;
        this.state.w2_6 = this.state.w1_19 ^ this.state.w2_6;
        this.state.w1_22 = this.state.w2_6 & this.state.w1_1;
        // The w1_15 chain alternates masks (~w1_1, a complement under w0, then ~w21_21), so a bit
        // survives to the end only where w21_21 is 0; it is later joined with w2_8 to update
        // w0_10.
        this.state.w1_15 = this.state.w1_16 ^ this.state.w1_15;
        this.state.w1_15 = this.state.w1_1 & ~this.state.w1_15;
        this.state.w1_15 = this.state.w1_7 ^ this.state.w1_15;
        this.state.w1_15 = this.state.w0 & ~this.state.w1_15;
        this.state.w1_15 = this.state.w2_11 ^ this.state.w1_15;
        this.state.w1_15 = this.state.w1_15 & ~this.state.w21_21;
        this.state.w2_11 = this.state.w1_16 & ~this.state.w0_13;
        // w3_0 is reassigned as w1_1 & ~(w8_8 & ~w2_11); its earlier value was already used in the
        // w4_4 update.
        this.state.w3_0 = this.state.w8_8 & ~this.state.w2_11;
        this.state.w3_0 = this.state.w1_1 & ~this.state.w3_0;
        this.state.w1_12 = this.state.w8_8 & ~this.state.w2_11;
        this.state.w1_12 = this.state.w1_19 ^ this.state.w1_12;
        this.state.w1_12 = this.state.w1_12 & ~this.state.w1_1;
        this.state.w1_12 = this.state.w2_6 ^ this.state.w1_12;
        this.state.w1_12 = this.state.w0 & ~this.state.w1_12;
        // w0_22 takes its incoming value, XORs w2_11, ORs w1_1 and XORs w2_8; w2_8 is read here
        // before being rebuilt just below as w0_13 & ~w0_5.
        this.state.w0_22 = this.state.w2_11 ^ this.state.w0_22;
        this.state.w0_22 = this.state.w1_1 | this.state.w0_22;
        this.state.w0_22 = this.state.w2_8 ^ this.state.w0_22;
        this.state.w2_8 = this.state.w0_13 & ~this.state.w0_5;
        // w2_6 and w2_8 both receive w8_8 & w2_8; w2_6 keeps it for a later combination with
        // w1_20, while w2_8 goes through the ~w1_1 and w0 masks and ends XORed with w0_22 and into
        // w1_15.
        this.state.w2_6 = this.state.w8_8 & this.state.w2_8;
        this.state.w2_8 = this.state.w8_8 & this.state.w2_8;
        this.state.w2_8 = this.state.w2_11 ^ this.state.w2_8;
        this.state.w2_8 = this.state.w1_1 & ~this.state.w2_8;
        this.state.w2_8 = this.state.w1_7 ^ this.state.w2_8;
        this.state.w2_8 = this.state.w0 & this.state.w2_8;
        this.state.w2_8 = this.state.w0_22 ^ this.state.w2_8;
        this.state.w1_15 = this.state.w2_8 ^ this.state.w1_15;
        // w0_10 changes here, after serving as a mask for the w13 and w0_13 stages; gates further
        // down that read w0_10 see this new value, so moving this line would change their results.
        this.state.w0_10 = this.state.w1_15 ^ this.state.w0_10;
        // w3_9 is built from its incoming value, w2_12, w0 and the w1_11 prepared above, then
        // XORed with w13, which at this point still holds its incoming value.
        this.state.w3_9 = this.state.w0_13 & ~this.state.w3_9;
        this.state.w3_9 = this.state.w2_12 ^ this.state.w3_9;
        this.state.w3_9 = this.state.w0 & ~this.state.w3_9;
        this.state.w3_9 = this.state.w1_11 ^ this.state.w3_9;
        this.state.w3_9 = this.state.w3_9 ^ this.state.w13;
        // w0_20 follows the same pattern from its incoming value with w0_17 and w0; w0_17 is read
        // before being replaced with w8_8 & w0_13, and the w2_19 term joined to it comes from
        // incoming w2_19 and w2_17 before w12_12 absorbs the sum.
        this.state.w0_20 = this.state.w0_20 & this.state.w0_13;
        this.state.w0_20 = this.state.w0_17 ^ this.state.w0_20;
        this.state.w0_20 = this.state.w0 & ~this.state.w0_20;
        this.state.w0_17 = this.state.w8_8 & this.state.w0_13;
        this.state.w2_19 = this.state.w0_13 & ~this.state.w2_19;
        this.state.w2_19 = this.state.w2_17 ^ this.state.w2_19;
        this.state.w0_20 = this.state.w2_19 ^ this.state.w0_20;
        this.state.w12_12 = this.state.w0_20 ^ this.state.w12_12;
        // Once w12_12 is updated, the values precomputed at the top from w23_23 and w14_14 (w1_9,
        // w1_18, w0_19, w2_14) are combined with it. For w0_19: (w12_12 | w23_23) ^ w23_23 equals
        // w12_12 & ~w23_23, so a bit with w12_12 = 1 and w23_23 = 0 gives 1.
        this.state.w0_20 = this.state.w12_12 | this.state.w1_3;
        this.state.w0_20 = this.state.w23_23 ^ this.state.w0_20;
        this.state.w1_9 = this.state.w12_12 | this.state.w1_9;
        this.state.w1_9 = this.state.w3_11 ^ this.state.w1_9;
        this.state.w2_19 = this.state.w14_14 & ~this.state.w12_12;
        this.state.w2_19 = this.state.w2_14 ^ this.state.w2_19;
        this.state.w2_17 = this.state.w12_12 | this.state.w1_18;
        this.state.w2_17 = this.state.w3_11 ^ this.state.w2_17;
        this.state.w1_11 = this.state.w3_11 & ~this.state.w12_12;
        this.state.w1_11 = this.state.w0_19 ^ this.state.w1_11;
        this.state.w0_19 = this.state.w12_12 | this.state.w23_23;
        this.state.w0_19 = this.state.w23_23 ^ this.state.w0_19;
        this.state.w2_12 = this.state.w1_3 & ~this.state.w12_12;
        this.state.w1_15 = this.state.w3_11 ^ this.state.w12_12;
        this.state.w2_8 = this.state.w23_23 & ~this.state.w12_12;
        this.state.w2_8 = this.state.w2_14 ^ this.state.w2_8;
        this.state.w2_14 = this.state.w1_18 & ~this.state.w12_12;
        this.state.w0_22 = this.state.w14_14 & ~this.state.w12_12;
        this.state.w1_7 = this.state.w12_12 | this.state.w3_11;
        // w2_11 = (w23_23 & ~w12_12) ^ w23_23 equals w23_23 & w12_12; for w23_23 = 1 and w12_12 =
        // 1 the AND-NOT gives 0 and the XOR gives 1.
        this.state.w2_11 = this.state.w23_23 & ~this.state.w12_12;
        this.state.w2_11 = this.state.w23_23 ^ this.state.w2_11;
        // w1_3 is read by the w2_12 gate above before being rewritten here, so those two gates
        // cannot swap.
        this.state.w1_3 = this.state.w1_3 & ~this.state.w12_12;
        this.state.w1_3 = this.state.w3_11 ^ this.state.w1_3;
        // w3_11 has been read by several gates above, including the w1_9, w2_17, w1_11, w1_15,
        // w1_7 and w1_3 gates, before it is overwritten with (w14_14 & ~w12_12) ^ w23_23.
        this.state.w3_11 = this.state.w14_14 & ~this.state.w12_12;
        this.state.w3_11 = this.state.w23_23 ^ this.state.w3_11;
        this.state.w1_19 = this.state.w23_23 & ~this.state.w12_12;
        this.state.w3_14 = this.state.w12_12 | this.state.w14_14;
        // w3_6 = w0_5 & w0_13 starts the last branch of the w0_13 stage, and w1_20 = w0_13 & ~w3_6
        // equals w0_13 & ~w0_5; with w0_13 = 1 and w0_5 = 1 they come out as 1 and 0.
        this.state.w3_6 = this.state.w0_5 & this.state.w0_13;
        this.state.w1_20 = this.state.w0_13 & ~this.state.w3_6;
        // w3_5 starts from its incoming value and is gated last by w0, so where w0 is 0 this part
        // is 0; it then waits for the w1_22 term and the ~w21_21 mask before it updates w9.
        this.state.w3_5 = this.state.w1_20 ^ this.state.w3_5;
        this.state.w3_5 = this.state.w1_1 & ~this.state.w3_5;
        this.state.w3_5 = this.state.w3_19 ^ this.state.w3_5;
        this.state.w3_5 = this.state.w0 & this.state.w3_5;
        this.state.w2_6 = this.state.w1_20 ^ this.state.w2_6;
        this.state.w3_0 = this.state.w2_6 ^ this.state.w3_0;
        this.state.w3_0 = this.state.w0 & ~this.state.w3_0;
        this.state.w2_6 = this.state.w3_6 & this.state.w1_1;
        this.state.w2_6 = this.state.w1_5 ^ this.state.w2_6;
        this.state.w2_6 = this.state.w0 & this.state.w2_6;
        this.state.w2_6 = this.state.w1_13 ^ this.state.w2_6;
        // The OR with w21_21 forces this term to 1 wherever w21_21 is 1, the opposite treatment
        // from the w1_15 and w3_5 chains, which clear those bits.
        this.state.w2_6 = this.state.w21_21 | this.state.w2_6;
        this.state.w0_17 = this.state.w3_6 ^ this.state.w0_17;
        this.state.w0_17 = this.state.w1_1 | this.state.w0_17;
        // w1_13 is recycled as w3_6 ^ w8_8 after its earlier value was consumed into w2_6; it is
        // used once as is, then XORed with w1_1 and fed into w1_6, whose sum with w2_6 updates
        // w0_12.
        this.state.w1_13 = this.state.w3_6 ^ this.state.w8_8;
        this.state.w0_17 = this.state.w1_13 ^ this.state.w0_17;
        this.state.w1_21 = this.state.w0_17 ^ this.state.w1_21;
        this.state.w1_21 = this.state.w21_21 | this.state.w1_21;
        this.state.w1_13 = this.state.w1_13 ^ this.state.w1_1;
        this.state.w1_6 = this.state.w1_13 ^ this.state.w1_6;
        this.state.w2_6 = this.state.w1_6 ^ this.state.w2_6;
        // w0_12 is next read in the w7 stage, where it is combined first with w7 and then with
        // w11_11.
        this.state.w0_12 = this.state.w2_6 ^ this.state.w0_12;
        // w2_6 is free again; the next gates build (w3_6 & ~w1_1) ^ w1_16 ^ (w8_8 & w3_6), add the
        // w0-gated w1_12 value, and add the w21_21-forced w1_21 last before w11 absorbs the sum.
        this.state.w2_6 = this.state.w3_6 & ~this.state.w1_1;
        this.state.w3_6 = this.state.w8_8 & this.state.w3_6;
        this.state.w3_6 = this.state.w1_16 ^ this.state.w3_6;
        this.state.w2_6 = this.state.w3_6 ^ this.state.w2_6;
        this.state.w1_12 = this.state.w2_6 ^ this.state.w1_12;
        this.state.w1_21 = this.state.w1_12 ^ this.state.w1_21;
        this.state.w11 = this.state.w1_21 ^ this.state.w11;
        // The w3_6 value built for the w11 update is reused for w1_22, so w3_6 must not change
        // between that update and this gate.
        this.state.w1_22 = this.state.w3_6 ^ this.state.w1_22;
        this.state.w3_0 = this.state.w1_22 ^ this.state.w3_0;
        this.state.w1_22 = this.state.w1_1 & ~this.state.w0_13;
        this.state.w1_22 = this.state.w2_0 ^ this.state.w1_22;
        this.state.w3_5 = this.state.w1_22 ^ this.state.w3_5;
        this.state.w3_5 = this.state.w3_5 & ~this.state.w21_21;
        this.state.w3_5 = this.state.w3_0 ^ this.state.w3_5;
        // w9 is updated and, with w17, yields three words right away: w3_5 and w1_22 both equal
        // w17 | w9, and w3_0 = w9 & ~w17; for w9 = 1 and w17 = 0 all three are 1.
        this.state.w9 = this.state.w3_5 ^ this.state.w9;
        this.state.w3_5 = this.state.w17 | this.state.w9;
        this.state.w3_0 = this.state.w9 & ~this.state.w17;
        this.state.w1_22 = this.state.w17 | this.state.w9;
        // w3_17 continues the w13 stage with the still-incoming w13, w3_15 and the masked w9_9,
        // adds the saved w3_7, and is folded through w1_8 into w5_5; w3_17 itself is kept for the
        // w15_15 update.
        this.state.w3_17 = this.state.w13 & this.state.w3_17;
        this.state.w3_17 = this.state.w3_15 ^ this.state.w3_17;
        this.state.w3_17 = this.state.w9_9 & ~this.state.w3_17;
        this.state.w3_17 = this.state.w3_7 ^ this.state.w3_17;
        this.state.w1_8 = this.state.w3_17 ^ this.state.w1_8;
        this.state.w5_5 = this.state.w1_8 ^ this.state.w5_5;
        // w1_8 restarts as w5_5 ^ w10, and the stage built on w5_5, w10, w0_7, w2 and w16_16 runs
        // until w21 and w24_24 are updated. w13 is overwritten a few gates on for the first time
        // in the method, so every earlier read of w13 saw the incoming value.
        this.state.w1_8 = this.state.w5_5 ^ this.state.w10;
        this.state.w3_7 = this.state.w0_7 & this.state.w1_8;
        this.state.w3_15 = this.state.w1_8 | this.state.w2;
        this.state.w13 = this.state.w0_7 & ~this.state.w1_8;
        this.state.w13 = this.state.w1_8 ^ this.state.w13;
        this.state.w13 = this.state.w13 & ~this.state.w2;
        // w2_0 = ((w0_7 & w1_8) ^ w10) & w16_16 is stored until w3_6 is added to it and the sum is
        // taken as w18 & ~w2_0.
        this.state.w2_0 = this.state.w0_7 & this.state.w1_8;
        this.state.w2_0 = this.state.w10 ^ this.state.w2_0;
        this.state.w2_0 = this.state.w2_0 & this.state.w16_16;
        this.state.w1_8 = this.state.w1_8 ^ this.state.w0_7;
        // w3_6 first holds w10 & ~w5_5 and a few gates later w5_5 & ~w10; each version feeds AND
        // gates with w0_7 before it is replaced.
        this.state.w3_6 = this.state.w10 & ~this.state.w5_5;
        this.state.w1_21 = this.state.w0_7 & this.state.w3_6;
        this.state.w1_21 = this.state.w10 ^ this.state.w1_21;
        this.state.w1_21 = this.state.w2 | this.state.w1_21;
        this.state.w1_12 = this.state.w0_7 & this.state.w3_6;
        this.state.w1_12 = this.state.w1_12 & ~this.state.w2;
        this.state.w3_7 = this.state.w3_6 ^ this.state.w3_7;
        this.state.w3_7 = this.state.w3_7 & ~this.state.w2;
        this.state.w3_6 = this.state.w5_5 & ~this.state.w10;
        this.state.w2_6 = this.state.w0_7 & this.state.w3_6;
        this.state.w1_16 = this.state.w2 & this.state.w2_6;
        this.state.w1_16 = this.state.w2_6 ^ this.state.w1_16;
        this.state.w1_16 = this.state.w16_16 & ~this.state.w1_16;
        this.state.w1_12 = this.state.w2_6 ^ this.state.w1_12;
        this.state.w1_12 = this.state.w1_12 & this.state.w16_16;
        this.state.w1_6 = this.state.w0_7 & this.state.w3_6;
        this.state.w3_6 = this.state.w0_7 & this.state.w3_6;
        this.state.w1_13 = this.state.w0_7 & ~this.state.w5_5;
        // w0_17 = w5_5 | w10 is kept a long way: it splits into w1_5 and w1_20 here and is read
        // again to build the w2_19 term that helps update w13_13.
        this.state.w0_17 = this.state.w5_5 | this.state.w10;
        this.state.w1_5 = this.state.w0_7 & this.state.w0_17;
        this.state.w1_21 = this.state.w1_5 ^ this.state.w1_21;
        this.state.w1_5 = this.state.w0_7 & ~this.state.w0_17;
        this.state.w1_20 = this.state.w2 | this.state.w1_5;
        this.state.w1_20 = this.state.w1_8 ^ this.state.w1_20;
        this.state.w1_12 = this.state.w1_20 ^ this.state.w1_12;
        // w1_20 = (w5_5 | w10) & ~w10, which equals w5_5 & ~w10; it enters both the w3_7 chain,
        // finished under ~ with w16_16, and the w1_13 chain masked by w2.
        this.state.w1_20 = this.state.w0_17 & ~this.state.w10;
        this.state.w1_6 = this.state.w1_20 ^ this.state.w1_6;
        this.state.w3_7 = this.state.w1_6 ^ this.state.w3_7;
        this.state.w3_7 = this.state.w16_16 & ~this.state.w3_7;
        this.state.w3_7 = this.state.w1_21 ^ this.state.w3_7;
        this.state.w1_13 = this.state.w1_20 ^ this.state.w1_13;
        this.state.w1_13 = this.state.w2 & ~this.state.w1_13;
        // w21 is updated from the incoming w3_23 and w3_21 with w5_5; both are read in their
        // incoming form here before being reused as scratch just below.
        this.state.w3_23 = this.state.w5_5 & this.state.w3_23;
        this.state.w3_23 = this.state.w3_21 ^ this.state.w3_23;
        this.state.w21 = this.state.w3_23 ^ this.state.w21;
        // For a bit with w21 = 1, w2_2 = 0 and w5 = 1: w3_23 = 1, w3_21 = 0, then w3_23 = 1 ^ 1 =
        // 0, w1_21 = 0, and w1_6 = 1.
        this.state.w3_23 = this.state.w21 & ~this.state.w2_2;
        this.state.w3_21 = this.state.w3_23 & ~this.state.w5;
        this.state.w3_23 = this.state.w3_23 ^ this.state.w5;
        this.state.w1_21 = this.state.w2_2 & this.state.w21;
        this.state.w1_6 = this.state.w21 & ~this.state.w1_21;
        this.state.w3_12 = this.state.w1_6 ^ this.state.w3_12;
        this.state.w1_6 = this.state.w1_21 ^ this.state.w5;
        this.state.w3_19 = this.state.w1_21 & ~this.state.w5;
        this.state.w3_19 = this.state.w1_21 ^ this.state.w3_19;
        this.state.w1_21 = this.state.w5 | this.state.w21;
        this.state.w1_21 = this.state.w2_2 ^ this.state.w1_21;
        this.state.w2_21 = this.state.w2_2 & ~this.state.w21;
        this.state.w3_21 = this.state.w2_21 ^ this.state.w3_21;
        this.state.w2_21 = this.state.w21 & ~this.state.w5;
        this.state.w2_21 = this.state.w21 ^ this.state.w2_21;
        this.state.w2_10 = this.state.w2_2 ^ this.state.w21;
        this.state.w2_18 = this.state.w2_10 & ~this.state.w5;
        this.state.w2_16 = this.state.w21 | this.state.w2_2;
        // w1_2, held since the w5 stage, absorbs w21 | w2_2 here.
        this.state.w1_2 = this.state.w2_16 ^ this.state.w1_2;
        this.state.w2_20 = this.state.w2_16 & ~this.state.w5;
        this.state.w2_20 = this.state.w21 ^ this.state.w2_20;
        this.state.w2_18 = this.state.w2_16 ^ this.state.w2_18;
        this.state.w2_16 = this.state.w5 | this.state.w21;
        this.state.w3_10 = this.state.w5 | this.state.w21;
        this.state.w3_10 = this.state.w2_10 ^ this.state.w3_10;
        // w2_10 is rebuilt as (w0_7 & ~w5_5) ^ w5_5, which equals w0_7 | w5_5; its chain ends
        // gated by w18 and added to w3_7 before w24_24 absorbs it, and w18 still holds its
        // incoming value at that point.
        this.state.w2_10 = this.state.w0_7 & ~this.state.w5_5;
        this.state.w2_10 = this.state.w5_5 ^ this.state.w2_10;
        this.state.w1_13 = this.state.w2_10 ^ this.state.w1_13;
        this.state.w2_15 = this.state.w2 & this.state.w2_10;
        this.state.w2_15 = this.state.w2_10 ^ this.state.w2_15;
        this.state.w2_10 = this.state.w2_10 | this.state.w2;
        this.state.w2_10 = this.state.w1_5 ^ this.state.w2_10;
        this.state.w2_10 = this.state.w16_16 & ~this.state.w2_10;
        this.state.w2_10 = this.state.w1_13 ^ this.state.w2_10;
        this.state.w2_10 = this.state.w18 & this.state.w2_10;
        this.state.w2_10 = this.state.w3_7 ^ this.state.w2_10;
        this.state.w24_24 = this.state.w2_10 ^ this.state.w24_24;
        // w1_22, which held w17 | w9, is widened by the new w24_24 and later joined with w2_1 and
        // taken under ~ with w0_14.
        this.state.w1_22 = this.state.w24_24 | this.state.w1_22;
        // w7 is updated from incoming w0_18 and w3_4 under w5_5, and the new w7 is immediately
        // combined with w2_2, w0_4 and w0_12; w0_18, w3_4, w2_10, w3_7, w1_13 and w1_5 are reused
        // as scratch for those products.
        this.state.w0_18 = this.state.w5_5 & ~this.state.w0_18;
        this.state.w0_18 = this.state.w3_4 ^ this.state.w0_18;
        this.state.w7 = this.state.w0_18 ^ this.state.w7;
        this.state.w0_18 = this.state.w2_2 & this.state.w7;
        this.state.w3_4 = this.state.w0_18 & ~this.state.w0_4;
        this.state.w3_4 = this.state.w0_18 ^ this.state.w3_4;
        this.state.w0_18 = this.state.w0_12 & this.state.w7;
        this.state.w2_10 = this.state.w0_4 | this.state.w7;
        this.state.w3_7 = this.state.w0_4 | this.state.w7;
        this.state.w1_13 = this.state.w2_2 & ~this.state.w7;
        this.state.w2_10 = this.state.w1_13 ^ this.state.w2_10;
        this.state.w1_13 = this.state.w2_2 & this.state.w7;
        this.state.w1_5 = this.state.w7 & ~this.state.w0_4;
        // w3_20 = w0_7 & ~w5_5 feeds two chains that both end under w18: w2_3 takes the complement
        // under w18, w3_20 takes the plain AND, and the w3_20 result is joined with w1_12 to
        // update w11_11.
        this.state.w3_20 = this.state.w0_7 & ~this.state.w5_5;
        this.state.w2_3 = this.state.w2 & ~this.state.w3_20;
        this.state.w2_3 = this.state.w5_5 ^ this.state.w2_3;
        this.state.w2_3 = this.state.w16_16 & this.state.w2_3;
        this.state.w2_3 = this.state.w2_15 ^ this.state.w2_3;
        this.state.w2_3 = this.state.w18 & ~this.state.w2_3;
        this.state.w3_20 = this.state.w3_20 & ~this.state.w2;
        this.state.w3_20 = this.state.w2_6 ^ this.state.w3_20;
        this.state.w3_20 = this.state.w16_16 & ~this.state.w3_20;
        this.state.w3_20 = this.state.w13 ^ this.state.w3_20;
        this.state.w3_20 = this.state.w18 & this.state.w3_20;
        this.state.w3_20 = this.state.w1_12 ^ this.state.w3_20;
        this.state.w11_11 = this.state.w3_20 ^ this.state.w11_11;
        // Once w11_11 is updated, products of w11_11, w7, w0_12, w0_6 and w0_14 are stored in
        // several w2_ and w4_ words, many gated by w23, and consumed after w15 is updated further
        // down. For a bit with w7 = 1 and w11_11 = 0: w2_6 = 1, w3_22 = 0 and w4_2 = 1.
        this.state.w3_20 = this.state.w0_6 ^ this.state.w11_11;
        this.state.w1_12 = this.state.w3_20 & ~this.state.w0_14;
        this.state.w13 = this.state.w0_12 & this.state.w11_11;
        this.state.w2_6 = this.state.w7 ^ this.state.w11_11;
        this.state.w2_15 = this.state.w2_6 ^ this.state.w0_12;
        this.state.w2_1 = this.state.w0_12 & ~this.state.w2_6;
        this.state.w2_1 = this.state.w7 ^ this.state.w2_1;
        this.state.w2_23 = this.state.w11_11 | this.state.w0_6;
        this.state.w3_24 = this.state.w0_14 | this.state.w11_11;
        this.state.w3_22 = this.state.w11_11 & ~this.state.w7;
        this.state.w13 = this.state.w3_22 ^ this.state.w13;
        this.state.w2_5 = this.state.w0_12 & this.state.w3_22;
        this.state.w2_5 = this.state.w11_11 ^ this.state.w2_5;
        this.state.w2_9 = this.state.w0_12 & ~this.state.w3_22;
        this.state.w2_9 = this.state.w7 ^ this.state.w2_9;
        this.state.w2_9 = this.state.w23 & this.state.w2_9;
        this.state.w4_0 = this.state.w11_11 & ~this.state.w3_22;
        this.state.w4_1 = this.state.w7 & this.state.w11_11;
        this.state.w4_1 = this.state.w0_12 & this.state.w4_1;
        this.state.w4_2 = this.state.w7 & ~this.state.w11_11;
        this.state.w4_3 = this.state.w0_12 & ~this.state.w4_2;
        this.state.w4_3 = this.state.w2_6 ^ this.state.w4_3;
        this.state.w4_5 = this.state.w0_12 & ~this.state.w4_2;
        // w4_6 holds w11_11 | w4_2 only long enough to form w4_7 and its own narrowed value, which
        // after the XOR with w3_22 is gated by w23.
        this.state.w4_6 = this.state.w11_11 | this.state.w4_2;
        this.state.w4_7 = this.state.w0_12 & this.state.w4_6;
        this.state.w4_6 = this.state.w0_12 & this.state.w4_6;
        this.state.w4_6 = this.state.w3_22 ^ this.state.w4_6;
        this.state.w4_6 = this.state.w23 & this.state.w4_6;
        // w4_8, w4_9, w4_11 and the next w2_6 all start from w0_12 & w4_2, each in its own word
        // because they end differently: two under ~ with w23, one XORed with w2_6, one with w4_0.
        this.state.w4_8 = this.state.w0_12 & this.state.w4_2;
        this.state.w4_8 = this.state.w23 & ~this.state.w4_8;
        this.state.w4_9 = this.state.w0_12 & this.state.w4_2;
        this.state.w4_9 = this.state.w4_2 ^ this.state.w4_9;
        this.state.w4_9 = this.state.w23 & ~this.state.w4_9;
        this.state.w4_10 = this.state.w0_12 & ~this.state.w4_2;
        this.state.w4_10 = this.state.w4_2 ^ this.state.w4_10;
        this.state.w4_11 = this.state.w0_12 & this.state.w4_2;
        this.state.w4_11 = this.state.w2_6 ^ this.state.w4_11;
        // w2_6 is overwritten only after it has fed w2_15, w2_1, w4_3 and w4_11, so those four
        // gates must come first.
        this.state.w2_6 = this.state.w0_12 & this.state.w4_2;
        this.state.w2_6 = this.state.w4_0 ^ this.state.w2_6;
        this.state.w4_0 = this.state.w0_12 & this.state.w11_11;
        this.state.w4_0 = this.state.w11_11 ^ this.state.w4_0;
        this.state.w4_0 = this.state.w23 & this.state.w4_0;
        this.state.w4_12 = this.state.w7 | this.state.w11_11;
        this.state.w4_5 = this.state.w4_12 ^ this.state.w4_5;
        this.state.w4_12 = this.state.w0_12 & ~this.state.w4_12;
        this.state.w4_12 = this.state.w11_11 ^ this.state.w4_12;
        // w0_8 is updated from incoming w0_24 and w1_23 under w5_5 and then drives the next stage
        // with w7_7, w17_17, w3, w24_24 and w11; w0_24 and w1_23 are rewritten as scratch right
        // after being read.
        this.state.w0_24 = this.state.w0_24 & this.state.w5_5;
        this.state.w0_24 = this.state.w1_23 ^ this.state.w0_24;
        this.state.w0_8 = this.state.w0_24 ^ this.state.w0_8;
        // w1_7 is combined with the new w0_8 and the w1_3 value from the w12_12 stage, and held
        // until it closes the w2_8 chain.
        this.state.w1_7 = this.state.w0_8 | this.state.w1_7;
        this.state.w1_7 = this.state.w1_3 ^ this.state.w1_7;
        // w1_23 = w0_24 ^ (w0_24 & ~w17_17) equals w0_24 & w17_17; with w0_8 = 1, w7_7 = 0 and
        // w17_17 = 0 this gives w0_24 = 1, w1_23 = 0, and w4_13 becomes w3.
        this.state.w0_24 = this.state.w0_8 & ~this.state.w7_7;
        this.state.w1_23 = this.state.w0_24 & ~this.state.w17_17;
        this.state.w1_23 = this.state.w0_24 ^ this.state.w1_23;
        this.state.w4_13 = this.state.w1_23 | this.state.w3;
        this.state.w0_24 = this.state.w17_17 | this.state.w0_24;
        this.state.w0_24 = this.state.w0_8 ^ this.state.w0_24;
        this.state.w0_24 = this.state.w3 & ~this.state.w0_24;
        this.state.w1_19 = this.state.w0_8 & ~this.state.w1_19;
        this.state.w1_19 = this.state.w0_20 ^ this.state.w1_19;
        this.state.w1_19 = this.state.w3 & this.state.w1_19;
        this.state.w0_19 = this.state.w0_8 & ~this.state.w0_19;
        this.state.w0_19 = this.state.w1_3 ^ this.state.w0_19;
        this.state.w1_19 = this.state.w0_19 ^ this.state.w1_19;
        // w0_20 = ((w0_8 & ~w23_23) ^ w2_17) ^ w3 uses the w2_17 value from the w12_12 stage and
        // is kept until it ends the w1_15 chain that updates w14.
        this.state.w0_20 = this.state.w0_8 & ~this.state.w23_23;
        this.state.w0_20 = this.state.w2_17 ^ this.state.w0_20;
        this.state.w0_20 = this.state.w0_20 ^ this.state.w3;
        this.state.w4_14 = this.state.w3_14 & ~this.state.w0_8;
        this.state.w4_14 = this.state.w1_15 ^ this.state.w4_14;
        this.state.w3_14 = this.state.w0_8 & this.state.w3_14;
        this.state.w3_14 = this.state.w2_12 ^ this.state.w3_14;
        this.state.w2_19 = this.state.w2_19 & this.state.w0_8;
        this.state.w2_19 = this.state.w1_18 ^ this.state.w2_19;
        this.state.w2_19 = this.state.w3 | this.state.w2_19;
        this.state.w2_19 = this.state.w4_14 ^ this.state.w2_19;
        this.state.w1_15 = this.state.w0_8 & this.state.w1_15;
        this.state.w1_15 = this.state.w2_14 ^ this.state.w1_15;
        this.state.w1_15 = this.state.w1_15 & ~this.state.w3;
        this.state.w2_14 = this.state.w0_8 | this.state.w3;
        this.state.w2_14 = this.state.w1_23 ^ this.state.w2_14;
        // The w3_11 chain passes through an OR with w24_24 that forces its bit to 1 where w24_24
        // is 1, and is then joined with w1_19 to update w6_6.
        this.state.w3_11 = this.state.w3_11 & this.state.w0_8;
        this.state.w3_11 = this.state.w3 | this.state.w3_11;
        this.state.w3_11 = this.state.w3_14 ^ this.state.w3_11;
        this.state.w3_11 = this.state.w24_24 | this.state.w3_11;
        this.state.w3_11 = this.state.w1_19 ^ this.state.w3_11;
        this.state.w6_6 = this.state.w3_11 ^ this.state.w6_6;
        // After w6_6 is updated, w3_11 takes w7_7 & w0_8, and four words (w1_19, w3_14, w4_14,
        // w1_23) receive the same w3_11 & ~w17_17 product so each can follow its own chain.
        this.state.w3_11 = this.state.w7_7 & this.state.w0_8;
        this.state.w1_19 = this.state.w3_11 & ~this.state.w17_17;
        this.state.w3_14 = this.state.w3_11 & ~this.state.w17_17;
        this.state.w4_14 = this.state.w3_11 & ~this.state.w17_17;
        this.state.w4_14 = this.state.w4_14 & ~this.state.w3;
        this.state.w4_14 = this.state.w1_23 ^ this.state.w4_14;
        this.state.w1_23 = this.state.w3_11 & ~this.state.w17_17;
        // w1_18 is reassigned to w0_8 ^ w7_7; its earlier value from the top of the method has
        // already been used in the w12_12 and w2_19 gates.
        this.state.w1_18 = this.state.w0_8 ^ this.state.w7_7;
        this.state.w1_19 = this.state.w1_18 ^ this.state.w1_19;
        this.state.w1_19 = this.state.w3 & this.state.w1_19;
        this.state.w4_15 = this.state.w1_18 & ~this.state.w17_17;
        this.state.w4_16 = this.state.w1_18 ^ this.state.w17_17;
        this.state.w0_24 = this.state.w4_16 ^ this.state.w0_24;
        this.state.w4_16 = this.state.w2_11 & this.state.w0_8;
        this.state.w4_16 = this.state.w2_12 ^ this.state.w4_16;
        this.state.w2_11 = this.state.w2_11 & this.state.w0_8;
        this.state.w2_11 = this.state.w1_9 ^ this.state.w2_11;
        this.state.w2_11 = this.state.w2_11 | this.state.w3;
        this.state.w2_11 = this.state.w4_16 ^ this.state.w2_11;
        this.state.w2_11 = this.state.w2_11 & ~this.state.w24_24;
        // w4_16 = w7_7 & ~w0_8, so w1_9 = w7_7 & ~w4_16 equals w7_7 & w0_8; with w7_7 = 1 and w0_8
        // = 0, w4_16 = 1 and w1_9 = 0.
        this.state.w4_16 = this.state.w7_7 & ~this.state.w0_8;
        this.state.w1_9 = this.state.w7_7 & ~this.state.w4_16;
        this.state.w3_16 = this.state.w1_9 ^ this.state.w3_16;
        this.state.w3_14 = this.state.w1_9 ^ this.state.w3_14;
        this.state.w2_12 = this.state.w3 & ~this.state.w3_14;
        this.state.w3_13 = this.state.w3_14 ^ this.state.w3_13;
        // w17_17 | w1_9 is formed three times with different follow-ups (XOR with w1_18, with
        // w7_7, and with w3_11); each must read w1_9 before the third assignment overwrites it.
        this.state.w3_14 = this.state.w17_17 | this.state.w1_9;
        this.state.w3_14 = this.state.w1_18 ^ this.state.w3_14;
        this.state.w1_19 = this.state.w3_14 ^ this.state.w1_19;
        this.state.w3_14 = this.state.w17_17 | this.state.w1_9;
        this.state.w3_14 = this.state.w7_7 ^ this.state.w3_14;
        this.state.w3_14 = this.state.w3 & ~this.state.w3_14;
        this.state.w3_14 = this.state.w3_16 ^ this.state.w3_14;
        this.state.w1_9 = this.state.w17_17 | this.state.w1_9;
        this.state.w1_9 = this.state.w3_11 ^ this.state.w1_9;
        this.state.w1_10 = this.state.w1_9 ^ this.state.w1_10;
        this.state.w3_11 = this.state.w4_16 & ~this.state.w17_17;
        this.state.w3_11 = this.state.w7_7 ^ this.state.w3_11;
        this.state.w3_16 = this.state.w3 | this.state.w3_11;
        this.state.w3_16 = this.state.w7_7 ^ this.state.w3_16;
        this.state.w3_11 = this.state.w3 & this.state.w3_11;
        // w4_17 starts as w4_16 ^ w17_17 for w0_21 and then becomes w1_18 ^ (w17_17 | w4_16);
        // w1_18, ANDed with w3 and ORed with w11, is then kept for the w18_18 update.
        this.state.w4_17 = this.state.w4_16 ^ this.state.w17_17;
        this.state.w0_21 = this.state.w4_17 ^ this.state.w0_21;
        this.state.w4_17 = this.state.w17_17 | this.state.w4_16;
        this.state.w4_17 = this.state.w1_18 ^ this.state.w4_17;
        this.state.w1_18 = this.state.w3 & this.state.w4_17;
        this.state.w1_18 = this.state.w11 | this.state.w1_18;
        this.state.w3_11 = this.state.w4_17 ^ this.state.w3_11;
        // w1_11, saved since the w12_12 stage, goes through w0_8, w2_17, ~w3 and w0_19 and is
        // added to the w24_24-masked w2_11 to update w0.
        this.state.w1_11 = this.state.w0_8 | this.state.w1_11;
        this.state.w1_11 = this.state.w2_17 ^ this.state.w1_11;
        this.state.w1_11 = this.state.w1_11 & ~this.state.w3;
        this.state.w1_11 = this.state.w0_19 ^ this.state.w1_11;
        this.state.w2_11 = this.state.w1_11 ^ this.state.w2_11;
        this.state.w0 = this.state.w2_11 ^ this.state.w0;
        this.state.w2_11 = this.state.w17_17 | this.state.w0_8;
        this.state.w2_11 = this.state.w4_16 ^ this.state.w2_11;
        // w4_16 = w0_8 | w7_7 is added to three saved values (w1_23, w4_13, w4_15) before being
        // rewritten as (w3 & ~w4_16) ^ w2_11; those results wait for the w19 update.
        this.state.w4_16 = this.state.w0_8 | this.state.w7_7;
        this.state.w1_23 = this.state.w4_16 ^ this.state.w1_23;
        this.state.w2_12 = this.state.w1_23 ^ this.state.w2_12;
        this.state.w4_13 = this.state.w4_16 ^ this.state.w4_13;
        this.state.w4_15 = this.state.w4_16 ^ this.state.w4_15;
        this.state.w4_15 = this.state.w3 & ~this.state.w4_15;
        this.state.w4_15 = this.state.w1_9 ^ this.state.w4_15;
        this.state.w4_16 = this.state.w3 & ~this.state.w4_16;
        this.state.w4_16 = this.state.w2_11 ^ this.state.w4_16;
        // w14 is updated from the w0_22 term masked by w0_8, the ~w3-masked w1_15, and the OR with
        // w24_24, with w0_20 closing the chain.
        this.state.w0_22 = this.state.w0_22 & this.state.w0_8;
        this.state.w1_15 = this.state.w0_22 ^ this.state.w1_15;
        this.state.w1_15 = this.state.w24_24 | this.state.w1_15;
        this.state.w1_15 = this.state.w0_20 ^ this.state.w1_15;
        this.state.w14 = this.state.w1_15 ^ this.state.w14;
        this.state.w2_8 = this.state.w2_8 & ~this.state.w0_8;
        this.state.w2_8 = this.state.w1_3 ^ this.state.w2_8;
        this.state.w2_8 = this.state.w2_8 & ~this.state.w3;
        this.state.w2_8 = this.state.w1_7 ^ this.state.w2_8;
        this.state.w2_8 = this.state.w2_8 & ~this.state.w24_24;
        this.state.w2_8 = this.state.w2_19 ^ this.state.w2_8;
        this.state.w2_8 = this.state.w2_8 ^ this.state.w18;
        // w2_19 = w10 & w5_5 is read by several gates here, including the rebuilt w18, and later
        // taken as w0_7 & ~w2_19 to help update w13_13; w1_7 is reused as scratch since its saved
        // value has been consumed.
        this.state.w2_19 = this.state.w10 & this.state.w5_5;
        this.state.w1_7 = this.state.w10 & ~this.state.w2_19;
        this.state.w1_7 = this.state.w0_7 & ~this.state.w1_7;
        this.state.w1_7 = this.state.w1_20 ^ this.state.w1_7;
        this.state.w1_7 = this.state.w2 & ~this.state.w1_7;
        this.state.w1_7 = this.state.w16_16 & ~this.state.w1_7;
        this.state.w3_6 = this.state.w2_19 ^ this.state.w3_6;
        this.state.w3_6 = this.state.w2 | this.state.w3_6;
        this.state.w3_6 = this.state.w5_5 ^ this.state.w3_6;
        this.state.w2_0 = this.state.w3_6 ^ this.state.w2_0;
        // This is the last read of the incoming w18, which is overwritten on the next line; the
        // new w18 is (w2 & ~(w0_7 & ~w2_19)) ^ w1_8.
        this.state.w2_0 = this.state.w18 & ~this.state.w2_0;
        this.state.w18 = this.state.w0_7 & ~this.state.w2_19;
        this.state.w18 = this.state.w2 & ~this.state.w18;
        this.state.w18 = this.state.w1_8 ^ this.state.w18;
        this.state.w1_7 = this.state.w18 ^ this.state.w1_7;
        this.state.w2_3 = this.state.w1_7 ^ this.state.w2_3;
        // w20_20 absorbs the sum of the w2_3 term and this branch, and the following block
        // combines the new w20_20 with w7, w2_2 and w0_4; for w7 = 1 and w20_20 = 0, a bit gives
        // w2_3 = 1, w1_7 = w2_2 and w3_6 = 0.
        this.state.w20_20 = this.state.w2_3 ^ this.state.w20_20;
        this.state.w2_3 = this.state.w7 & ~this.state.w20_20;
        this.state.w1_7 = this.state.w2_2 & this.state.w2_3;
        this.state.w18 = this.state.w2_2 & ~this.state.w2_3;
        this.state.w18 = this.state.w18 & ~this.state.w0_4;
        this.state.w1_8 = this.state.w2_2 & this.state.w2_3;
        // w1_0, held since the second stage, absorbs w2_2 & w2_3 here.
        this.state.w1_0 = this.state.w1_8 ^ this.state.w1_0;
        this.state.w3_6 = this.state.w7 & ~this.state.w2_3;
        this.state.w1_20 = this.state.w2_2 & ~this.state.w3_6;
        this.state.w1_5 = this.state.w3_6 ^ this.state.w1_5;
        this.state.w1_3 = this.state.w0_4 | this.state.w3_6;
        this.state.w1_3 = this.state.w3_6 ^ this.state.w1_3;
        this.state.w1_15 = this.state.w3_6 & ~this.state.w0_4;
        this.state.w3_6 = this.state.w2_2 & ~this.state.w3_6;
        this.state.w0_20 = this.state.w2_2 & ~this.state.w2_3;
        this.state.w1_13 = this.state.w2_3 ^ this.state.w1_13;
        this.state.w0_22 = this.state.w1_13 & ~this.state.w0_4;
        // w2_11 = w20_20 ^ w7 is reused for the w3_6, w1_9 and w2_17 gates below.
        this.state.w2_11 = this.state.w20_20 ^ this.state.w7;
        this.state.w3_6 = this.state.w2_11 ^ this.state.w3_6;
        this.state.w1_15 = this.state.w3_6 ^ this.state.w1_15;
        this.state.w3_6 = this.state.w2_2 & ~this.state.w2_11;
        this.state.w1_9 = this.state.w2_2 & this.state.w20_20;
        this.state.w1_9 = this.state.w2_11 ^ this.state.w1_9;
        this.state.w1_9 = this.state.w1_9 ^ this.state.w0_4;
        this.state.w1_23 = this.state.w20_20 & this.state.w7;
        this.state.w1_11 = this.state.w2_2 & this.state.w1_23;
        this.state.w1_20 = this.state.w1_23 ^ this.state.w1_20;
        this.state.w1_20 = this.state.w1_20 & ~this.state.w0_4;
        this.state.w1_20 = this.state.w1_8 ^ this.state.w1_20;
        this.state.w1_23 = this.state.w2_2 & this.state.w1_23;
        this.state.w1_8 = this.state.w7 | this.state.w20_20;
        this.state.w1_7 = this.state.w1_8 ^ this.state.w1_7;
        this.state.w1_11 = this.state.w1_8 ^ this.state.w1_11;
        this.state.w1_11 = this.state.w0_4 & ~this.state.w1_11;
        this.state.w1_11 = this.state.w1_13 ^ this.state.w1_11;
        this.state.w1_13 = this.state.w2_2 & ~this.state.w1_8;
        // w0_19 = w20_20 & ~w7 is read by several gates and finally rewritten as w2_3 ^ (w2_2 &
        // ~w0_19), which is added into w3_7.
        this.state.w0_19 = this.state.w20_20 & ~this.state.w7;
        this.state.w2_17 = this.state.w2_2 & this.state.w0_19;
        this.state.w2_17 = this.state.w2_11 ^ this.state.w2_17;
        // w18, rebuilt earlier in this stretch, now absorbs (w2_2 & w0_19) ^ w2_11.
        this.state.w18 = this.state.w2_17 ^ this.state.w18;
        this.state.w2_17 = this.state.w2_2 & this.state.w0_19;
        this.state.w2_17 = this.state.w1_8 ^ this.state.w2_17;
        this.state.w2_17 = this.state.w0_4 & ~this.state.w2_17;
        this.state.w1_8 = this.state.w7 | this.state.w0_19;
        this.state.w3_6 = this.state.w1_8 ^ this.state.w3_6;
        this.state.w0_22 = this.state.w3_6 ^ this.state.w0_22;
        this.state.w1_13 = this.state.w1_8 ^ this.state.w1_13;
        this.state.w3_6 = this.state.w1_13 & ~this.state.w0_4;
        this.state.w3_6 = this.state.w1_7 ^ this.state.w3_6;
        this.state.w2_17 = this.state.w1_13 ^ this.state.w2_17;
        this.state.w0_20 = this.state.w1_8 ^ this.state.w0_20;
        this.state.w0_20 = this.state.w0_20 & ~this.state.w0_4;
        this.state.w0_20 = this.state.w1_23 ^ this.state.w0_20;
        this.state.w0_19 = this.state.w2_2 & ~this.state.w0_19;
        this.state.w0_19 = this.state.w2_3 ^ this.state.w0_19;
        this.state.w3_7 = this.state.w0_19 ^ this.state.w3_7;
        // w2_19 = (w0_7 & ~(w10 & w5_5)) ^ (w5_5 | w10) is added to w3_15 (w1_8 | w2 from the w5_5
        // stage), then to w1_16 and the w18-masked w2_0, and the sum updates w13_13.
        this.state.w2_19 = this.state.w0_7 & ~this.state.w2_19;
        this.state.w2_19 = this.state.w0_17 ^ this.state.w2_19;
        this.state.w3_15 = this.state.w2_19 ^ this.state.w3_15;
        this.state.w1_16 = this.state.w3_15 ^ this.state.w1_16;
        this.state.w2_0 = this.state.w1_16 ^ this.state.w2_0;
        this.state.w13_13 = this.state.w2_0 ^ this.state.w13_13;
        // The new w13_13 is combined with the words saved right after w5 was updated (w1_4, w2_22,
        // w2_4, w3_18, w0_23, w1_14) and with w5, w0_2, w17_17 and w7_7; this stage ends with
        // updates to w20, w6 and w21_21.
        this.state.w2_0 = this.state.w13_13 & this.state.w1_4;
        this.state.w2_0 = this.state.w17_17 | this.state.w2_0;
        this.state.w1_16 = this.state.w13_13 & this.state.w1_4;
        this.state.w1_16 = this.state.w1_14 ^ this.state.w1_16;
        this.state.w3_15 = this.state.w13_13 & ~this.state.w2_22;
        this.state.w3_15 = this.state.w3_15 & ~this.state.w17_17;
        this.state.w2_19 = this.state.w13_13 & this.state.w5;
        this.state.w2_19 = this.state.w0_2 ^ this.state.w2_19;
        this.state.w2_19 = this.state.w2_19 & ~this.state.w17_17;
        this.state.w0_17 = this.state.w13_13 & ~this.state.w0_23;
        this.state.w0_17 = this.state.w5 ^ this.state.w0_17;
        // w2_3 = ((w13_13 & w3_18) & ~w17_17) ^ w1_16, then ORed with w7_7; wherever w7_7 is 1 the
        // term is 1 regardless of the rest.
        this.state.w2_3 = this.state.w13_13 & this.state.w3_18;
        this.state.w2_3 = this.state.w2_3 & ~this.state.w17_17;
        this.state.w2_3 = this.state.w1_16 ^ this.state.w2_3;
        this.state.w2_3 = this.state.w2_3 | this.state.w7_7;
        this.state.w1_16 = this.state.w13_13 & this.state.w3_18;
        this.state.w1_16 = this.state.w1_14 ^ this.state.w1_16;
        this.state.w1_16 = this.state.w17_17 & ~this.state.w1_16;
        this.state.w0_23 = this.state.w13_13 & ~this.state.w0_23;
        this.state.w0_23 = this.state.w1_4 ^ this.state.w0_23;
        this.state.w1_23 = this.state.w13_13 & ~this.state.w3_18;
        this.state.w2_4 = this.state.w13_13 & ~this.state.w2_4;
        this.state.w2_4 = this.state.w5 ^ this.state.w2_4;
        this.state.w2_4 = this.state.w17_17 | this.state.w2_4;
        this.state.w2_4 = this.state.w0_2 ^ this.state.w2_4;
        this.state.w2_4 = this.state.w2_4 & ~this.state.w7_7;
        this.state.w1_8 = this.state.w13_13 & this.state.w5;
        this.state.w1_8 = this.state.w2_22 ^ this.state.w1_8;
        this.state.w1_13 = this.state.w17_17 & ~this.state.w1_8;
        this.state.w1_8 = this.state.w17_17 & this.state.w1_8;
        this.state.w1_14 = this.state.w1_14 ^ this.state.w13_13;
        this.state.w1_8 = this.state.w1_14 ^ this.state.w1_8;
        this.state.w1_7 = this.state.w1_14 & ~this.state.w17_17;
        this.state.w2_11 = this.state.w17_17 | this.state.w1_14;
        this.state.w2_11 = this.state.w0_17 ^ this.state.w2_11;
        this.state.w0_17 = this.state.w13_13 & this.state.w2_22;
        this.state.w4_17 = this.state.w0_17 & ~this.state.w17_17;
        this.state.w4_17 = this.state.w1_23 ^ this.state.w4_17;
        // The OR with w0_10, set in the w0_13 stage, forces the w4_17 term to 1 wherever w0_10 is
        // 1; it is then added to w2_3 and w2_0, and the sum updates w20.
        this.state.w4_17 = this.state.w0_10 | this.state.w4_17;
        this.state.w0_17 = this.state.w0_17 & ~this.state.w17_17;
        this.state.w0_17 = this.state.w0_2 ^ this.state.w0_17;
        this.state.w0_17 = this.state.w0_17 & ~this.state.w7_7;
        this.state.w2_22 = this.state.w13_13 & this.state.w2_22;
        this.state.w2_22 = this.state.w1_4 ^ this.state.w2_22;
        this.state.w1_4 = this.state.w2_22 & ~this.state.w17_17;
        this.state.w1_4 = this.state.w1_14 ^ this.state.w1_4;
        this.state.w0_17 = this.state.w1_4 ^ this.state.w0_17;
        this.state.w2_0 = this.state.w2_22 ^ this.state.w2_0;
        this.state.w2_3 = this.state.w2_0 ^ this.state.w2_3;
        this.state.w4_17 = this.state.w2_3 ^ this.state.w4_17;
        this.state.w20 = this.state.w4_17 ^ this.state.w20;
        // Three products of w6_6 and the new w20 follow: w4_17 and w2_0 both get w6_6 & ~w20 and
        // w2_3 gets w6_6 & w20, so a bit with w6_6 = 1 and w20 = 1 gives 0, 0 and 1.
        this.state.w4_17 = this.state.w6_6 & ~this.state.w20;
        this.state.w2_3 = this.state.w6_6 & this.state.w20;
        this.state.w2_0 = this.state.w6_6 & ~this.state.w20;
        this.state.w1_16 = this.state.w2_22 ^ this.state.w1_16;
        this.state.w1_16 = this.state.w7_7 | this.state.w1_16;
        this.state.w1_16 = this.state.w1_8 ^ this.state.w1_16;
        // w1_8 = (w13_13 & w0_2) ^ w5 is added into w2_13, the OR saved after w17_17 was updated,
        // and then into w2_4, which ends the w21_21 chain.
        this.state.w1_8 = this.state.w13_13 & this.state.w0_2;
        this.state.w1_8 = this.state.w5 ^ this.state.w1_8;
        this.state.w2_13 = this.state.w1_8 ^ this.state.w2_13;
        this.state.w2_4 = this.state.w2_13 ^ this.state.w2_4;
        // w2_13 is reused as w3_18 ^ w13_13 for both the w1_13 chain, which ends XORed with w0_7,
        // and the w2_19 chain that updates w6.
        this.state.w2_13 = this.state.w3_18 ^ this.state.w13_13;
        this.state.w1_13 = this.state.w2_13 ^ this.state.w1_13;
        this.state.w1_13 = this.state.w1_13 & ~this.state.w7_7;
        this.state.w1_13 = this.state.w3_15 ^ this.state.w1_13;
        this.state.w1_13 = this.state.w1_13 | this.state.w0_10;
        this.state.w1_13 = this.state.w0_17 ^ this.state.w1_13;
        this.state.w1_13 = this.state.w1_13 ^ this.state.w0_7;
        this.state.w2_19 = this.state.w2_13 ^ this.state.w2_19;
        this.state.w2_19 = this.state.w2_19 | this.state.w7_7;
        this.state.w2_19 = this.state.w2_11 ^ this.state.w2_19;
        this.state.w2_19 = this.state.w2_19 & ~this.state.w0_10;
        this.state.w2_19 = this.state.w1_16 ^ this.state.w2_19;
        // w6 is updated here; the products with w8_8 further down read this new value, whereas the
        // w0_3 stage near the top read the incoming one.
        this.state.w6 = this.state.w2_19 ^ this.state.w6;
        this.state.w2_19 = this.state.w13_13 & ~this.state.w5;
        this.state.w2_19 = this.state.w3_18 ^ this.state.w2_19;
        this.state.w1_7 = this.state.w2_19 ^ this.state.w1_7;
        this.state.w1_7 = this.state.w1_7 | this.state.w7_7;
        this.state.w1_7 = this.state.w0_23 ^ this.state.w1_7;
        this.state.w1_7 = this.state.w1_7 | this.state.w0_10;
        this.state.w1_7 = this.state.w2_4 ^ this.state.w1_7;
        this.state.w21_21 = this.state.w1_7 ^ this.state.w21_21;
        // w22_22 is updated from incoming w2_24 and w3_1 under w5_5; both are then reused as
        // scratch, and w22_22 later masks gates built on w1.
        this.state.w2_24 = this.state.w5_5 & ~this.state.w2_24;
        this.state.w2_24 = this.state.w3_1 ^ this.state.w2_24;
        this.state.w22_22 = this.state.w2_24 ^ this.state.w22_22;
        // w15_15 absorbs w3_8 ^ w3_17, both saved from the w13 stage and its continuation, and
        // w3_8 = w10_10 ^ w15_15 then drives a stage with w3_3, w2, w24 and w0_7 that ends in the
        // w19 update.
        this.state.w3_8 = this.state.w3_17 ^ this.state.w3_8;
        this.state.w15_15 = this.state.w3_8 ^ this.state.w15_15;
        this.state.w3_8 = this.state.w10_10 ^ this.state.w15_15;
        // For a bit with w3_8 = 1, w3_3 = 1 and w2 = 0: w3_17 becomes the incoming w1_17, w2_24 =
        // 1, and w3_1 = 1 ^ 1 = 0, so w0_15 is left unchanged at that bit.
        this.state.w3_17 = this.state.w3_3 & this.state.w3_8;
        this.state.w3_17 = this.state.w2 & this.state.w3_17;
        this.state.w3_17 = this.state.w1_17 ^ this.state.w3_17;
        this.state.w2_24 = this.state.w3_3 & this.state.w3_8;
        this.state.w3_1 = this.state.w3_8 ^ this.state.w3_3;
        this.state.w0_15 = this.state.w3_1 ^ this.state.w0_15;
        this.state.w3_1 = this.state.w2 & ~this.state.w3_1;
        this.state.w3_1 = this.state.w1_24 ^ this.state.w3_1;
        // The ~w24 masks in this stage drop their terms wherever w24 is 1; w24 is read here in its
        // incoming form and is updated only after w19 has been formed.
        this.state.w3_1 = this.state.w3_1 & ~this.state.w24;
        this.state.w3_1 = this.state.w15_15 ^ this.state.w3_1;
        // w3_1 is held after the ~w0_7 mask until w3_8 is added to it and w15 is updated.
        this.state.w3_1 = this.state.w3_1 & ~this.state.w0_7;
        this.state.w3_2 = this.state.w15_15 ^ this.state.w3_2;
        this.state.w1_7 = this.state.w2 & ~this.state.w3_2;
        this.state.w1_7 = this.state.w1_17 ^ this.state.w1_7;
        this.state.w1_7 = this.state.w1_7 & ~this.state.w24;
        this.state.w3_2 = this.state.w2 & this.state.w3_2;
        // w1_17 is read in its incoming form by the w3_17 and w1_7 gates before being rewritten
        // here as w3_3 & ~w15_15.
        this.state.w1_17 = this.state.w3_3 & ~this.state.w15_15;
        this.state.w2_4 = this.state.w10_10 | this.state.w15_15;
        this.state.w0_23 = this.state.w3_3 & ~this.state.w2_4;
        this.state.w0_23 = this.state.w15_15 ^ this.state.w0_23;
        this.state.w1_17 = this.state.w2_4 ^ this.state.w1_17;
        this.state.w1_17 = this.state.w2 & ~this.state.w1_17;
        this.state.w2_4 = this.state.w3_3 & ~this.state.w2_4;
        this.state.w2_4 = this.state.w3_8 ^ this.state.w2_4;
        this.state.w2_4 = this.state.w2_4 & ~this.state.w2;
        // w2_19 = w15_15 & ~w10_10 is the base for w3_18, w1_16, w0_23 and w2_7, and is then
        // rewritten as w3_8 ^ (w3_3 & ~w2_19).
        this.state.w2_19 = this.state.w15_15 & ~this.state.w10_10;
        this.state.w3_18 = this.state.w15_15 & ~this.state.w2_19;
        this.state.w1_16 = this.state.w3_3 & ~this.state.w2_19;
        this.state.w1_16 = this.state.w10_10 ^ this.state.w1_16;
        this.state.w1_16 = this.state.w2 & ~this.state.w1_16;
        this.state.w1_16 = this.state.w0_23 ^ this.state.w1_16;
        this.state.w1_16 = this.state.w1_16 & ~this.state.w24;
        this.state.w0_23 = this.state.w3_3 & this.state.w2_19;
        this.state.w0_23 = this.state.w2_19 ^ this.state.w0_23;
        this.state.w3_2 = this.state.w0_23 ^ this.state.w3_2;
        this.state.w3_2 = this.state.w24 | this.state.w3_2;
        this.state.w2_7 = this.state.w2_19 ^ this.state.w2_7;
        this.state.w1_17 = this.state.w2_7 ^ this.state.w1_17;
        this.state.w1_17 = this.state.w1_17 & ~this.state.w24;
        this.state.w1_17 = this.state.w3_17 ^ this.state.w1_17;
        this.state.w1_17 = this.state.w1_17 & ~this.state.w0_7;
        this.state.w2_19 = this.state.w3_3 & ~this.state.w2_19;
        this.state.w2_19 = this.state.w3_8 ^ this.state.w2_19;
        this.state.w3_8 = this.state.w2 & ~this.state.w2_19;
        this.state.w3_8 = this.state.w1_24 ^ this.state.w3_8;
        this.state.w3_8 = this.state.w24 & ~this.state.w3_8;
        this.state.w2_19 = this.state.w2 & this.state.w2_19;
        // w1_24 is read in its incoming form by the w3_1 and w3_8 gates above and is then
        // rewritten as w10_10 & ~w15_15 for the w3_17, w2_7 and w0_23 chains.
        this.state.w1_24 = this.state.w10_10 & ~this.state.w15_15;
        this.state.w3_17 = this.state.w2 & this.state.w1_24;
        this.state.w3_17 = this.state.w1_24 ^ this.state.w3_17;
        this.state.w3_17 = this.state.w3_17 & ~this.state.w24;
        this.state.w2_7 = this.state.w15_15 | this.state.w1_24;
        this.state.w0_23 = this.state.w3_3 & this.state.w2_7;
        this.state.w0_23 = this.state.w1_24 ^ this.state.w0_23;
        this.state.w0_23 = this.state.w0_23 & ~this.state.w2;
        // The OR with w24 forces these bits to 1 wherever w24 is 1; then w0_15, updated at the
        // start of this stage, is added, and w1_17 joins the sum that updates w19.
        this.state.w0_23 = this.state.w24 | this.state.w0_23;
        this.state.w0_23 = this.state.w0_15 ^ this.state.w0_23;
        this.state.w1_17 = this.state.w0_23 ^ this.state.w1_17;
        this.state.w19 = this.state.w1_17 ^ this.state.w19;
        // With the new w19, four saved groups are closed: w3_14 with w0_24 and w1_18 into w18_18,
        // w3_16 and w3_13 with w4_15 into w24, w1_10 with w4_16 and w4_13 into w19_19, and w1_19
        // with w2_14 and w4_14 into w8_8.
        this.state.w3_14 = this.state.w3_14 & ~this.state.w19;
        this.state.w3_14 = this.state.w0_24 ^ this.state.w3_14;
        this.state.w1_18 = this.state.w3_14 ^ this.state.w1_18;
        this.state.w18_18 = this.state.w1_18 ^ this.state.w18_18;
        this.state.w3_16 = this.state.w19 | this.state.w3_16;
        this.state.w3_16 = this.state.w3_11 ^ this.state.w3_16;
        this.state.w1_19 = this.state.w1_19 & ~this.state.w19;
        this.state.w1_19 = this.state.w2_12 ^ this.state.w1_19;
        this.state.w1_10 = this.state.w19 | this.state.w1_10;
        this.state.w1_10 = this.state.w0_21 ^ this.state.w1_10;
        this.state.w3_13 = this.state.w3_13 & ~this.state.w19;
        this.state.w3_13 = this.state.w4_15 ^ this.state.w3_13;
        // w11 acts as an OR here but as ~w11 masks in the w19_19 and w8_8 chains, so where w11 is
        // 1 this term is forced to 1 while the other two lose that part.
        this.state.w3_13 = this.state.w11 | this.state.w3_13;
        this.state.w3_13 = this.state.w3_16 ^ this.state.w3_13;
        this.state.w24 = this.state.w3_13 ^ this.state.w24;
        this.state.w4_16 = this.state.w19 | this.state.w4_16;
        this.state.w4_16 = this.state.w4_13 ^ this.state.w4_16;
        this.state.w4_16 = this.state.w4_16 & ~this.state.w11;
        this.state.w4_16 = this.state.w1_10 ^ this.state.w4_16;
        this.state.w19_19 = this.state.w4_16 ^ this.state.w19_19;
        this.state.w2_14 = this.state.w19 | this.state.w2_14;
        this.state.w2_14 = this.state.w4_14 ^ this.state.w2_14;
        this.state.w2_14 = this.state.w2_14 & ~this.state.w11;
        this.state.w2_14 = this.state.w1_19 ^ this.state.w2_14;
        this.state.w8_8 = this.state.w2_14 ^ this.state.w8_8;
        // The new w8_8 is combined with w6 and w14: w2_14 and w1_19 hold w8_8 & w6, w4_14 ends as
        // w8_8 & ~w6, w4_16 = w14 | w8_8, and w1_10 = w8_8 ^ w6 ^ w14.
        this.state.w2_14 = this.state.w6 & this.state.w8_8;
        this.state.w1_19 = this.state.w6 & this.state.w8_8;
        this.state.w4_14 = this.state.w6 & this.state.w8_8;
        this.state.w4_14 = this.state.w8_8 ^ this.state.w4_14;
        this.state.w4_16 = this.state.w14 | this.state.w8_8;
        this.state.w1_10 = this.state.w8_8 ^ this.state.w6;
        this.state.w1_10 = this.state.w1_10 ^ this.state.w14;
        // w4_13 = (w3_3 & w2_7) ^ w10_10 is added into saved terms via w2_4 and w2_19, which
        // update w3_2, w1_16 and w3_8, and w3_8 plus w3_1 updates w15.
        this.state.w4_13 = this.state.w3_3 & this.state.w2_7;
        this.state.w4_13 = this.state.w10_10 ^ this.state.w4_13;
        this.state.w2_4 = this.state.w4_13 ^ this.state.w2_4;
        this.state.w3_2 = this.state.w2_4 ^ this.state.w3_2;
        this.state.w2_19 = this.state.w4_13 ^ this.state.w2_19;
        this.state.w1_16 = this.state.w2_19 ^ this.state.w1_16;
        this.state.w3_8 = this.state.w2_19 ^ this.state.w3_8;
        this.state.w3_1 = this.state.w3_8 ^ this.state.w3_1;
        this.state.w15 = this.state.w3_1 ^ this.state.w15;
        // With the new w15, the products of w11_11, w7 and w0_12 saved earlier are resolved. w13
        // still holds w3_22 ^ (w0_12 & w11_11) from that block, and the results are gated by w23
        // and w4_4 before updating w0_0, w3_3, w0_5 and w0_1.
        this.state.w13 = this.state.w15 & this.state.w13;
        this.state.w13 = this.state.w3_22 ^ this.state.w13;
        this.state.w13 = this.state.w23 & ~this.state.w13;
        this.state.w2_5 = this.state.w2_5 | this.state.w15;
        this.state.w2_5 = this.state.w4_10 ^ this.state.w2_5;
        this.state.w3_22 = this.state.w11_11 | this.state.w15;
        this.state.w3_22 = this.state.w4_10 ^ this.state.w3_22;
        this.state.w3_22 = this.state.w23 & ~this.state.w3_22;
        this.state.w3_22 = this.state.w2_5 ^ this.state.w3_22;
        // Where w4_4 is 0, the gated terms w3_22, w4_0, the ~w4_9 term and the ~w2_9 term all
        // become 0, so only the ungated parts reach those sums.
        this.state.w3_22 = this.state.w4_4 & this.state.w3_22;
        this.state.w2_5 = this.state.w15 & ~this.state.w2_6;
        this.state.w2_5 = this.state.w4_7 ^ this.state.w2_5;
        this.state.w4_0 = this.state.w2_5 ^ this.state.w4_0;
        this.state.w4_0 = this.state.w4_4 & this.state.w4_0;
        this.state.w2_5 = this.state.w15 & ~this.state.w0_18;
        this.state.w2_5 = this.state.w2_15 ^ this.state.w2_5;
        // w0_18 is read as w15 & ~w0_18 for w2_5 before being narrowed to w15 & w0_18, so the two
        // gates must stay in this order.
        this.state.w0_18 = this.state.w15 & this.state.w0_18;
        this.state.w0_18 = this.state.w0_12 ^ this.state.w0_18;
        this.state.w0_18 = this.state.w23 & this.state.w0_18;
        this.state.w0_18 = this.state.w2_5 ^ this.state.w0_18;
        this.state.w2_6 = this.state.w15 & this.state.w2_6;
        this.state.w2_6 = this.state.w4_3 ^ this.state.w2_6;
        this.state.w4_8 = this.state.w2_6 ^ this.state.w4_8;
        this.state.w4_0 = this.state.w4_8 ^ this.state.w4_0;
        // After w0_0 is updated, a block builds products of w0_0, w20, w6_6 and w18_18 and adds
        // them into w4_17, w2_3 and w2_0, which were saved from the w20 products.
        this.state.w0_0 = this.state.w4_0 ^ this.state.w0_0;
        this.state.w4_0 = this.state.w0_0 | this.state.w20;
        this.state.w4_8 = this.state.w6_6 & ~this.state.w4_0;
        this.state.w2_6 = this.state.w6_6 & ~this.state.w4_0;
        this.state.w2_6 = this.state.w20 ^ this.state.w2_6;
        this.state.w4_3 = this.state.w6_6 & ~this.state.w0_0;
        this.state.w2_5 = this.state.w6_6 & ~this.state.w0_0;
        this.state.w2_15 = this.state.w0_0 & ~this.state.w18_18;
        this.state.w4_7 = this.state.w6_6 & this.state.w0_0;
        this.state.w3_1 = this.state.w0_0 & this.state.w20;
        this.state.w4_17 = this.state.w3_1 ^ this.state.w4_17;
        this.state.w3_1 = this.state.w6_6 & ~this.state.w0_0;
        this.state.w3_1 = this.state.w0_0 ^ this.state.w3_1;
        this.state.w3_8 = this.state.w3_1 & ~this.state.w18_18;
        // For a bit with w0_0 = 0, w20 = 1 and w6_6 = 1: w2_19 = 1, w4_13 = (w0_0 | w20) ^ 0 = 1,
        // w4_0 = 1 ^ 1 = 0, and then w2_19 = 1 & ~(1 & ~1) = 1.
        this.state.w2_19 = this.state.w20 & ~this.state.w0_0;
        this.state.w4_13 = this.state.w6_6 & ~this.state.w2_19;
        this.state.w4_13 = this.state.w4_0 ^ this.state.w4_13;
        this.state.w4_0 = this.state.w2_19 ^ this.state.w6_6;
        this.state.w2_19 = this.state.w20 & ~this.state.w2_19;
        this.state.w2_19 = this.state.w6_6 & ~this.state.w2_19;
        this.state.w2_4 = this.state.w0_0 ^ this.state.w20;
        this.state.w2_3 = this.state.w2_4 ^ this.state.w2_3;
        this.state.w2_19 = this.state.w2_4 ^ this.state.w2_19;
        this.state.w2_4 = this.state.w6_6 & ~this.state.w2_4;
        this.state.w2_4 = this.state.w20 ^ this.state.w2_4;
        this.state.w3_13 = this.state.w0_0 & ~this.state.w20;
        this.state.w3_16 = this.state.w6_6 & this.state.w3_13;
        this.state.w3_16 = this.state.w0_0 ^ this.state.w3_16;
        this.state.w4_15 = this.state.w20 | this.state.w3_13;
        this.state.w4_8 = this.state.w4_15 ^ this.state.w4_8;
        this.state.w3_13 = this.state.w6_6 & this.state.w3_13;
        this.state.w3_13 = this.state.w20 ^ this.state.w3_13;
        this.state.w2_0 = this.state.w0_0 ^ this.state.w2_0;
        // w4_10 and the w4_9 chain finish here: w15 & ~w4_10, then the saved w4_9, the ~w4_9 mask
        // under w4_4, and w0_18 give the change applied to w3_3.
        this.state.w4_10 = this.state.w15 & ~this.state.w4_10;
        this.state.w4_9 = this.state.w4_10 ^ this.state.w4_9;
        this.state.w4_9 = this.state.w4_4 & ~this.state.w4_9;
        this.state.w4_9 = this.state.w0_18 ^ this.state.w4_9;
        this.state.w3_3 = this.state.w4_9 ^ this.state.w3_3;
        // w4_1 and w4_2 are closed against w15 the same way; w4_2 is added to w13 and w3_22, whose
        // sum updates w0_5, and w3_22 is then reused for w0_5 & ~w0.
        this.state.w4_1 = this.state.w15 & ~this.state.w4_1;
        this.state.w4_1 = this.state.w4_12 ^ this.state.w4_1;
        this.state.w4_6 = this.state.w4_1 ^ this.state.w4_6;
        this.state.w4_2 = this.state.w15 & ~this.state.w4_2;
        this.state.w4_2 = this.state.w4_11 ^ this.state.w4_2;
        this.state.w13 = this.state.w4_2 ^ this.state.w13;
        this.state.w3_22 = this.state.w13 ^ this.state.w3_22;
        this.state.w0_5 = this.state.w3_22 ^ this.state.w0_5;
        this.state.w3_22 = this.state.w0_5 & ~this.state.w0;
        // The w2_1 and w2_9 chain ends masked under w4_4 and joined with w4_6 to update w0_1.
        this.state.w2_1 = this.state.w15 & this.state.w2_1;
        this.state.w2_1 = this.state.w4_5 ^ this.state.w2_1;
        this.state.w2_9 = this.state.w2_1 ^ this.state.w2_9;
        this.state.w2_9 = this.state.w4_4 & ~this.state.w2_9;
        this.state.w2_9 = this.state.w4_6 ^ this.state.w2_9;
        this.state.w0_1 = this.state.w2_9 ^ this.state.w0_1;
        // w2_24, held since the w15_15 stage as w3_3 & w3_8, gains w2_7, is masked by w2 and
        // joined with w3_18, w3_17, w0_7 and w1_16 to update w1.
        this.state.w2_24 = this.state.w2_7 ^ this.state.w2_24;
        this.state.w2_24 = this.state.w2 & this.state.w2_24;
        this.state.w2_24 = this.state.w3_18 ^ this.state.w2_24;
        this.state.w3_17 = this.state.w2_24 ^ this.state.w3_17;
        this.state.w3_17 = this.state.w0_7 | this.state.w3_17;
        this.state.w3_17 = this.state.w1_16 ^ this.state.w3_17;
        this.state.w1 = this.state.w3_17 ^ this.state.w1;
        // After w1 is updated, the remaining gates combine w1 with w9, w17, w11_11, w0_6, w0_14,
        // w24_24, w22_22 and w14_14; their results are left in the state when process returns.
        this.state.w3_17 = this.state.w0_6 & ~this.state.w1;
        this.state.w1_16 = this.state.w3_17 ^ this.state.w11_11;
        this.state.w2_24 = this.state.w3_17 & ~this.state.w11_11;
        // w2_9 = w9 ^ w1 is the base for w4_6, w3_5, w2_1 and w4_5; for w9 = 1 and w1 = 1 it is 0,
        // so w2_1 = 0 ^ 0 = 0 and w4_5 = w17.
        this.state.w2_9 = this.state.w9 ^ this.state.w1;
        this.state.w4_6 = this.state.w17 | this.state.w2_9;
        // w3_5, holding w17 | w9 since w9 was updated, becomes (w2_9 ^ w3_5) & w24_24.
        this.state.w3_5 = this.state.w2_9 ^ this.state.w3_5;
        this.state.w3_5 = this.state.w24_24 & this.state.w3_5;
        this.state.w2_1 = this.state.w2_9 & ~this.state.w17;
        this.state.w2_1 = this.state.w2_9 ^ this.state.w2_1;
        // w1_22 (w17 | w9, widened by w24_24) is joined with w2_1 and taken under ~ with w0_14.
        this.state.w1_22 = this.state.w2_1 ^ this.state.w1_22;
        this.state.w1_22 = this.state.w0_14 & ~this.state.w1_22;
        this.state.w2_1 = this.state.w2_1 & this.state.w24_24;
        this.state.w4_5 = this.state.w2_9 ^ this.state.w17;
        this.state.w2_23 = this.state.w1 ^ this.state.w2_23;
        this.state.w1_12 = this.state.w2_23 ^ this.state.w1_12;
        // w2_23 is rewritten to w9 & w1 after its w11_11 | w0_6 value, XORed with w1, has gone
        // into w1_12.
        this.state.w2_23 = this.state.w9 & this.state.w1;
        this.state.w2_1 = this.state.w2_23 ^ this.state.w2_1;
        this.state.w2_1 = this.state.w0_14 & this.state.w2_1;
        // w13 = (w2_23 ^ w17) | w24_24 is later joined with w4_15 and w0_14 near the end of this
        // block.
        this.state.w13 = this.state.w2_23 ^ this.state.w17;
        this.state.w13 = this.state.w24_24 | this.state.w13;
        // w3_0 (w9 & ~w17 from the w9 update) is joined with w2_23 and split into a ~w24_24 part
        // masked by w0_14, kept in w4_2, and a w24_24 & ~w3_0 part, kept in w3_0.
        this.state.w3_0 = this.state.w2_23 ^ this.state.w3_0;
        this.state.w4_2 = this.state.w3_0 & ~this.state.w24_24;
        this.state.w4_2 = this.state.w4_2 & this.state.w0_14;
        this.state.w3_0 = this.state.w24_24 & ~this.state.w3_0;
        this.state.w4_11 = this.state.w1 & ~this.state.w2_23;
        this.state.w4_1 = this.state.w2_23 & ~this.state.w17;
        this.state.w4_1 = this.state.w9 ^ this.state.w4_1;
        this.state.w4_12 = this.state.w11_11 | this.state.w1;
        this.state.w4_12 = this.state.w3_17 ^ this.state.w4_12;
        this.state.w4_12 = this.state.w0_14 & ~this.state.w4_12;
        // w4_9 = w1 | w0_6 is the base for w0_18, w4_10, w2_24, w3_17 and w4_15; w3_17 and the
        // first term of w4_10 are both w4_9 & ~w11_11.
        this.state.w4_9 = this.state.w1 | this.state.w0_6;
        this.state.w0_18 = this.state.w11_11 | this.state.w4_9;
        this.state.w0_18 = this.state.w0_6 ^ this.state.w0_18;
        this.state.w4_10 = this.state.w4_9 & ~this.state.w11_11;
        this.state.w4_10 = this.state.w3_17 ^ this.state.w4_10;
        this.state.w2_24 = this.state.w4_9 ^ this.state.w2_24;
        this.state.w3_17 = this.state.w4_9 & ~this.state.w11_11;
        this.state.w4_15 = this.state.w4_9 & ~this.state.w0_6;
        this.state.w0_21 = this.state.w0_14 | this.state.w4_15;
        this.state.w2_12 = this.state.w11_11 | this.state.w4_15;
        this.state.w2_12 = this.state.w0_14 & ~this.state.w2_12;
        this.state.w3_11 = this.state.w1 & ~this.state.w11_11;
        this.state.w2_12 = this.state.w3_11 ^ this.state.w2_12;
        // w1_18 = w1 & ~w0_6 feeds two equal AND-NOTs with w11_11; the first becomes w3_14 ^ w4_15
        // and goes into w0_24 and w3_24, the second leaves w3_14 as the plain product.
        this.state.w1_18 = this.state.w1 & ~this.state.w0_6;
        this.state.w3_14 = this.state.w1_18 & ~this.state.w11_11;
        this.state.w3_14 = this.state.w4_15 ^ this.state.w3_14;
        this.state.w0_24 = this.state.w0_14 | this.state.w3_14;
        this.state.w3_24 = this.state.w3_14 ^ this.state.w3_24;
        this.state.w3_24 = this.state.w3_24 & ~this.state.w22_22;
        this.state.w3_14 = this.state.w1_18 & ~this.state.w11_11;
        this.state.w1_17 = this.state.w17 | this.state.w1;
        // w0_23 = w11_11 | w1 is read by the w0_15 chain before being widened by w0_14; both
        // chains end ORed with w22_22, so where w22_22 is 1 w0_15 is 1 and w0_23 becomes the
        // complement of w1_12.
        this.state.w0_23 = this.state.w11_11 | this.state.w1;
        this.state.w0_15 = this.state.w0_23 & ~this.state.w0_14;
        this.state.w0_15 = this.state.w3_11 ^ this.state.w0_15;
        this.state.w0_15 = this.state.w22_22 | this.state.w0_15;
        this.state.w0_23 = this.state.w0_14 | this.state.w0_23;
        this.state.w0_23 = this.state.w2_24 ^ this.state.w0_23;
        this.state.w0_23 = this.state.w22_22 | this.state.w0_23;
        this.state.w0_23 = this.state.w1_12 ^ this.state.w0_23;
        // w1_12 is reused as w1 & ~w9 once its previous value has gone into w0_23; it seeds w4_6
        // and w2_24.
        this.state.w1_12 = this.state.w1 & ~this.state.w9;
        this.state.w4_6 = this.state.w1_12 ^ this.state.w4_6;
        this.state.w4_6 = this.state.w24_24 & ~this.state.w4_6;
        this.state.w2_24 = this.state.w1 & ~this.state.w17;
        this.state.w2_24 = this.state.w1_12 ^ this.state.w2_24;
        this.state.w2_24 = this.state.w2_24 & this.state.w24_24;
        // w2_24 closes as (((w1 & ~w17) ^ (w1 & ~w9)) & w24_24) ^ (w9 & w1) and feeds both w2_1,
        // taken under ~ with w14_14, and the w4_6 chain.
        this.state.w2_24 = this.state.w2_23 ^ this.state.w2_24;
        this.state.w2_1 = this.state.w2_24 ^ this.state.w2_1;
        this.state.w2_1 = this.state.w14_14 & ~this.state.w2_1;
        // w1_12 is built a third time, from w1 & ~w11_11 with w4_15, w0_14 and w0_18, and is
        // cleared wherever w22_22 is 1.
        this.state.w1_12 = this.state.w1 & ~this.state.w11_11;
        this.state.w1_12 = this.state.w4_15 ^ this.state.w1_12;
        this.state.w1_12 = this.state.w0_14 | this.state.w1_12;
        this.state.w1_12 = this.state.w0_18 ^ this.state.w1_12;
        this.state.w1_12 = this.state.w1_12 & ~this.state.w22_22;
        // w0_18 and w4_15 both take w17 | w1, and w4_15 then becomes (w17 | w1) ^ w9 ^ w1; for w17
        // = 0, w1 = 1 and w9 = 0 that is 1 ^ 1 = 0.
        this.state.w0_18 = this.state.w17 | this.state.w1;
        this.state.w4_15 = this.state.w17 | this.state.w1;
        this.state.w4_15 = this.state.w2_9 ^ this.state.w4_15;
        this.state.w4_6 = this.state.w4_15 ^ this.state.w4_6;
        this.state.w4_6 = this.state.w4_6 & ~this.state.w0_14;
        this.state.w4_6 = this.state.w2_24 ^ this.state.w4_6;
        this.state.w4_6 = this.state.w14_14 & ~this.state.w4_6;
        this.state.w13 = this.state.w4_15 ^ this.state.w13;
        this.state.w13 = this.state.w13 ^ this.state.w0_14;
        // w4_15 is recycled as w1 & ~w17 after its previous value fed w4_6 and w13.
        this.state.w4_15 = this.state.w1 & ~this.state.w17;
        // w2_24 = w9 | w1 feeds the w1_17 chain and then the last gate, where w2_23 = (w9 | w1) &
        // ~w1 equals w9 & ~w1; for w9 = 1 it is 1 when w1 = 0 and 0 when w1 = 1.
        this.state.w2_24 = this.state.w9 | this.state.w1;
        this.state.w1_17 = this.state.w2_24 ^ this.state.w1_17;
        this.state.w1_17 = this.state.w1_17 & ~this.state.w24_24;
        this.state.w1_17 = this.state.w2_23 ^ this.state.w1_17;
        this.state.w1_17 = this.state.w0_14 & ~this.state.w1_17;
        this.state.w2_23 = this.state.w2_24 & ~this.state.w1;
    }
}
