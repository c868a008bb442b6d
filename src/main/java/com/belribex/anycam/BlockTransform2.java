/*
 * Applies one fixed boolean circuit of AND, OR, XOR and AND-NOT steps to the numbered words of a
 * CipherState, as the BlockTransform bound to that state when it was built. Construction only
 * records the state. Each process call then reads and rewrites those words in place, so its
 * outcome depends on what the state held on entry, including what earlier calls left there. The
 * steps form one straight sequence with no branches or loops. Many words serve first as inputs and
 * then as scratch, and the rewritten words are the only output.
 */
package com.belribex.anycam;

/**
 * Each instance keeps a reference to the CipherState it was built with, not a copy, so every
 * process call and every other holder of that object sees the same words change. Two threads
 * calling process on instances that share one state will interleave their updates.
 */
final class BlockTransform2 implements BlockTransform {
    /**
     * Assigned once, by the private constructor. Process reaches every word through this field on
     * each step instead of caching values in locals, so a word overwritten by one line is exactly
     * what the next reader of that word sees.
     */
    private CipherState state;

    /**
     * Stores the reference as given. A null state is not rejected here; it fails with a
     * NullPointerException on the first state read in process.
     */
    private BlockTransform2(final CipherState state) {
        this.state = state;
    }

    /**
     * Delegates to the private constructor, so the stored reference is exactly the state argument;
     * this is the constructor that other classes in the package can reach.
     */
    BlockTransform2(final CipherState state, final byte marker) {
        this(state);
    }

    // Runs one fixed boolean circuit over the shared state words; the byte arrays are not read or written.
    @Override
    public final void process(final byte[] input, final byte[] output) {
        // Here s0 is only scratch: it holds s1 AND NOT s2 for the XOR into s3 on the next line and
        // is overwritten right after, so that read must come before the rewrite. With s1 = 1100
        // and s2 = 1010 in binary, s0 becomes 0100.
        this.state.s0 = this.state.s1 & ~this.state.s2;
        this.state.s3 = this.state.s0 ^ this.state.s3;
        // From here s0 holds (s4 OR s2) XOR s5. No step writes s0 again until the AND-NOT with s71
        // further down, which reads this value, so reusing s0 as scratch anywhere in between would
        // change that result.
        this.state.s0 = this.state.s4 | this.state.s2;
        this.state.s0 = this.state.s5 ^ this.state.s0;
        // s6 = s2 XOR s1 feeds s7 and s8 here and then stays untouched until it is widened by s71
        // much later; s7 likewise keeps its value until s71 is XORed into it.
        this.state.s6 = this.state.s2 ^ this.state.s1;
        this.state.s7 = this.state.s6 ^ this.state.s4;
        this.state.s8 = this.state.s6 & ~this.state.s4;
        this.state.s9 = this.state.s2 & this.state.s1;
        // These two steps give s10 = s9 AND s4: with s9 = 1100 and s4 = 1010, s9 AND NOT s4 is
        // 0100, and XOR with s9 yields 1000. The same s9 AND NOT s4 term is computed again as the
        // start of s15 and s16 below.
        this.state.s10 = this.state.s9 & ~this.state.s4;
        this.state.s10 = this.state.s9 ^ this.state.s10;
        // s11 and s12 both start from s4 OR s9; s11 XORs in s5, while s12 keeps the plain OR,
        // which is widened by s71 later.
        this.state.s11 = this.state.s4 | this.state.s9;
        this.state.s11 = this.state.s5 ^ this.state.s11;
        this.state.s12 = this.state.s4 | this.state.s9;
        // Since s9 is s2 AND s1, s13 = s1 AND NOT s9 equals s1 AND NOT s2: with s1 = 1100 and s2 =
        // 1010, s9 is 1000 and s13 is 0100.
        this.state.s13 = this.state.s1 & ~this.state.s9;
        this.state.s14 = this.state.s4 | this.state.s13;
        this.state.s14 = this.state.s5 ^ this.state.s14;
        this.state.s15 = this.state.s9 & ~this.state.s4;
        this.state.s15 = this.state.s2 ^ this.state.s15;
        this.state.s16 = this.state.s9 & ~this.state.s4;
        this.state.s16 = this.state.s1 ^ this.state.s16;
        // s17 and s20 are first read here with the values they held when process was entered, so
        // the result depends on what earlier calls or other holders of the state left in them.
        this.state.s17 = this.state.s17 & ~this.state.s18;
        this.state.s17 = this.state.s19 ^ this.state.s17;
        this.state.s20 = this.state.s18 | this.state.s20;
        this.state.s20 = this.state.s21 ^ this.state.s20;
        this.state.s20 = this.state.s22 & ~this.state.s20;
        this.state.s20 = this.state.s17 ^ this.state.s20;
        // XOR-folds the computed word into s23 instead of replacing it, so s23 keeps its entry
        // bits, flipped wherever s20 is set; the same fold pattern recurs throughout for
        // longer-lived words. Only one more write to s23 exists, near the end, so every gate by
        // s23 in between sees this value.
        this.state.s23 = this.state.s20 ^ this.state.s23;
        // s20 is reused as scratch; s24 and s18 are read here with their entry values, since both
        // are folded only further down.
        this.state.s20 = this.state.s24 & this.state.s18;
        this.state.s20 = this.state.s25 ^ this.state.s20;
        // This chain ripples s20 through four words: afterwards s29 equals the entry XOR of s26,
        // s27, s28, s29 and s20. For example, with all four zero and s20 all ones, each of s26 to
        // s29 ends as all ones. The new s29 then gates much of what follows.
        this.state.s26 = this.state.s20 ^ this.state.s26;
        this.state.s27 = this.state.s26 ^ this.state.s27;
        this.state.s28 = this.state.s27 ^ this.state.s28;
        this.state.s29 = this.state.s28 ^ this.state.s29;
        // s26, s27 and s28 are immediately reused as scratch built from the new s29 and s30. s28
        // (s30 AND NOT s29) and s27 (s29 OR s30) stay untouched until they are combined with
        // values derived from s153 much later.
        this.state.s28 = this.state.s30 & ~this.state.s29;
        this.state.s27 = this.state.s29 | this.state.s30;
        // s30 XOR (s29 OR s30) equals s29 AND NOT s30: with s29 = 1100 and s30 = 1010 the OR is
        // 1110 and the XOR gives 0100. The next two steps keep only the s31 bits outside that
        // pattern and then drop any bits set in s32.
        this.state.s26 = this.state.s29 | this.state.s30;
        this.state.s26 = this.state.s30 ^ this.state.s26;
        this.state.s26 = this.state.s31 & ~this.state.s26;
        this.state.s26 = this.state.s26 & ~this.state.s32;
        this.state.s33 = this.state.s29 | this.state.s33;
        // s34 starts from its entry value masked by s18, then ripples into s36 and s37; the folded
        // s37 is the key term for the next part of the circuit.
        this.state.s34 = this.state.s34 & ~this.state.s18;
        this.state.s34 = this.state.s35 ^ this.state.s34;
        this.state.s36 = this.state.s34 ^ this.state.s36;
        this.state.s37 = this.state.s36 ^ this.state.s37;
        // s36 is overwritten with s37 AND s38 right after its folded value reached s37, so the s39
        // step reads this new s36, not the fold.
        this.state.s36 = this.state.s37 & this.state.s38;
        this.state.s39 = this.state.s36 ^ this.state.s39;
        this.state.s39 = this.state.s39 | this.state.s40;
        this.state.s39 = this.state.s37 ^ this.state.s39;
        // s36 XOR (s31 AND s36) leaves s36 AND NOT s31: with s36 = 1100 and s31 = 1010, s31 AND
        // s36 is 1000 and the result is 0100. It is XOR-folded into s41, which is then widened by
        // s29.
        this.state.s34 = this.state.s31 & this.state.s36;
        this.state.s34 = this.state.s36 ^ this.state.s34;
        this.state.s41 = this.state.s34 ^ this.state.s41;
        this.state.s41 = this.state.s29 | this.state.s41;
        // Because s36 is now s37 AND s38, s34 becomes s38 AND NOT s37. s35 and s20 both take s31
        // AND NOT s34; s20 is then narrowed by s40, while s35 keeps the unmasked value for the s49
        // step below.
        this.state.s34 = this.state.s38 & ~this.state.s36;
        this.state.s35 = this.state.s31 & ~this.state.s34;
        this.state.s20 = this.state.s31 & ~this.state.s34;
        this.state.s20 = this.state.s40 & ~this.state.s20;
        this.state.s17 = this.state.s34 ^ this.state.s31;
        // s21 ends as s31 AND s38 AND NOT s37, and s19 as s40 AND NOT s21.
        this.state.s21 = this.state.s38 & ~this.state.s37;
        this.state.s21 = this.state.s31 & this.state.s21;
        this.state.s19 = this.state.s40 & ~this.state.s21;
        // s42 is folded with s37 and read twice while building s43, then replaced by s31 AND s37
        // once s43 is done, so this fold survives only through s43.
        this.state.s42 = this.state.s37 ^ this.state.s42;
        this.state.s43 = this.state.s42 | this.state.s40;
        this.state.s43 = this.state.s29 | this.state.s43;
        this.state.s43 = this.state.s42 ^ this.state.s43;
        this.state.s43 = this.state.s44 | this.state.s43;
        this.state.s42 = this.state.s31 & this.state.s37;
        this.state.s45 = this.state.s42 & ~this.state.s40;
        // s46 = s37 AND NOT s38 is folded into s47, and s46 is then reused for s40 AND s47 widened
        // by s29, a value held until the s35 chain reads it.
        this.state.s46 = this.state.s37 & ~this.state.s38;
        this.state.s47 = this.state.s46 ^ this.state.s47;
        this.state.s46 = this.state.s40 & this.state.s47;
        this.state.s46 = this.state.s29 | this.state.s46;
        // s48 = s37 OR s38 is folded into s49, and that folded s49 is read once into s20 before
        // s49 is replaced by s37 XOR s38.
        this.state.s48 = this.state.s37 | this.state.s38;
        this.state.s49 = this.state.s48 ^ this.state.s49;
        this.state.s20 = this.state.s49 ^ this.state.s20;
        this.state.s41 = this.state.s20 ^ this.state.s41;
        this.state.s19 = this.state.s48 ^ this.state.s19;
        this.state.s19 = this.state.s19 & ~this.state.s29;
        this.state.s20 = this.state.s40 & ~this.state.s37;
        // From here s49 holds s37 XOR s38 and is shared by the s50, s52, s35, s46 and s55 chains
        // below; no later step writes s49, so all of them see this same value.
        this.state.s49 = this.state.s37 ^ this.state.s38;
        // s50 is built in layers, each mixing in one more term and masking with s40, s29 or s44.
        // The result is XOR-folded into s51, which later masks several steps driven by s24.
        this.state.s50 = this.state.s31 & this.state.s49;
        this.state.s50 = this.state.s34 ^ this.state.s50;
        this.state.s50 = this.state.s40 & ~this.state.s50;
        this.state.s50 = this.state.s42 ^ this.state.s50;
        this.state.s50 = this.state.s50 & ~this.state.s29;
        this.state.s50 = this.state.s45 ^ this.state.s50;
        this.state.s50 = this.state.s44 | this.state.s50;
        this.state.s50 = this.state.s41 ^ this.state.s50;
        this.state.s51 = this.state.s50 ^ this.state.s51;
        // s52 gains both s49 and s40 by XOR, so it flips exactly where one of them is set and
        // stays unchanged where both are.
        this.state.s52 = this.state.s49 ^ this.state.s52;
        this.state.s52 = this.state.s52 ^ this.state.s40;
        // s35 is rebuilt three times in a row, and each version is consumed (into s33, then s19,
        // then s46) before the next overwrite, so these groups must keep this order. s17 here is
        // s34 XOR s31 from above.
        this.state.s35 = this.state.s49 ^ this.state.s35;
        this.state.s35 = this.state.s35 & ~this.state.s40;
        this.state.s35 = this.state.s17 ^ this.state.s35;
        this.state.s33 = this.state.s35 ^ this.state.s33;
        this.state.s35 = this.state.s40 & this.state.s49;
        this.state.s35 = this.state.s17 ^ this.state.s35;
        this.state.s19 = this.state.s35 ^ this.state.s19;
        this.state.s35 = this.state.s31 & this.state.s49;
        this.state.s35 = this.state.s36 ^ this.state.s35;
        this.state.s35 = this.state.s35 | this.state.s40;
        this.state.s35 = this.state.s47 ^ this.state.s35;
        // s46 still holds the s29-widened value from above; the fold with s35, masking by s44 and
        // XOR with s33 produce the term folded into s53.
        this.state.s46 = this.state.s35 ^ this.state.s46;
        this.state.s46 = this.state.s46 & ~this.state.s44;
        this.state.s46 = this.state.s33 ^ this.state.s46;
        this.state.s53 = this.state.s46 ^ this.state.s53;
        // s46 is rebuilt from s31 AND NOT s49 and s48; the layered result is XOR-folded into s43
        // and then into s54.
        this.state.s46 = this.state.s31 & ~this.state.s49;
        this.state.s46 = this.state.s48 ^ this.state.s46;
        this.state.s46 = this.state.s46 | this.state.s40;
        this.state.s46 = this.state.s21 ^ this.state.s46;
        this.state.s46 = this.state.s46 & ~this.state.s29;
        this.state.s46 = this.state.s52 ^ this.state.s46;
        this.state.s43 = this.state.s46 ^ this.state.s43;
        this.state.s54 = this.state.s43 ^ this.state.s54;
        // s20 here is s40 AND NOT s37 from above, combined with s55 after s49 is folded into s55;
        // the layered result is folded into s56.
        this.state.s55 = this.state.s49 ^ this.state.s55;
        this.state.s20 = this.state.s55 ^ this.state.s20;
        this.state.s20 = this.state.s29 | this.state.s20;
        this.state.s20 = this.state.s39 ^ this.state.s20;
        this.state.s20 = this.state.s20 | this.state.s44;
        this.state.s20 = this.state.s19 ^ this.state.s20;
        this.state.s56 = this.state.s20 ^ this.state.s56;
        // s20 is parked as s57 OR s56 and left untouched until it is combined with s58 in the s135
        // part further down.
        this.state.s20 = this.state.s57 | this.state.s56;
        // s58 and s61 are folded from their entry values. The new s61 then masks several words
        // read here at their entry values (s62, s64, s67, s69, s93, s95, s114) until s61 itself is
        // rebuilt much later.
        this.state.s58 = this.state.s59 | this.state.s58;
        this.state.s58 = this.state.s60 ^ this.state.s58;
        this.state.s61 = this.state.s58 ^ this.state.s61;
        // Masks the entry s62 by s61 before s63 is XORed in.
        this.state.s62 = this.state.s62 & this.state.s61;
        this.state.s62 = this.state.s63 ^ this.state.s62;
        // Operand order matters for AND-NOT: with s61 = 1100 and entry s64 = 1010, s61 AND NOT s64
        // is 0100, whereas s64 AND NOT s61 would be 0010.
        this.state.s64 = this.state.s61 & ~this.state.s64;
        this.state.s64 = this.state.s65 ^ this.state.s64;
        this.state.s64 = this.state.s64 & ~this.state.s66;
        this.state.s67 = this.state.s61 & ~this.state.s67;
        this.state.s67 = this.state.s68 ^ this.state.s67;
        // s69 gathers s61, s70, s66 and s62 and is folded into s71; from here the new s71 drives
        // most steps down to the s133 part.
        this.state.s69 = this.state.s61 & ~this.state.s69;
        this.state.s69 = this.state.s70 ^ this.state.s69;
        this.state.s69 = this.state.s66 | this.state.s69;
        this.state.s69 = this.state.s62 ^ this.state.s69;
        this.state.s71 = this.state.s69 ^ this.state.s71;
        // s69 becomes s23 AND NOT (s72 XOR (s71 OR s5)), with s5 and s72 still at their entry
        // values; it is combined with s76 further down.
        this.state.s69 = this.state.s71 | this.state.s5;
        this.state.s69 = this.state.s72 ^ this.state.s69;
        this.state.s69 = this.state.s23 & ~this.state.s69;
        this.state.s7 = this.state.s7 ^ this.state.s71;
        // s62 = s72 XOR (s72 AND s23) reduces to s72 AND NOT s23, and the next step keeps only the
        // s74 bits outside it.
        this.state.s72 = this.state.s71 & ~this.state.s73;
        this.state.s72 = this.state.s10 ^ this.state.s72;
        this.state.s62 = this.state.s72 & this.state.s23;
        this.state.s62 = this.state.s72 ^ this.state.s62;
        this.state.s62 = this.state.s74 & ~this.state.s62;
        this.state.s12 = this.state.s71 | this.state.s12;
        this.state.s12 = this.state.s8 ^ this.state.s12;
        this.state.s12 = this.state.s23 & this.state.s12;
        this.state.s11 = this.state.s11 & ~this.state.s71;
        this.state.s11 = this.state.s75 ^ this.state.s11;
        this.state.s11 = this.state.s23 & ~this.state.s11;
        // Reads the s0 kept from the start, so s0 becomes s73 XOR (s71 AND NOT ((s4 OR s2) XOR
        // s5)), which is then XORed into s11.
        this.state.s0 = this.state.s71 & ~this.state.s0;
        this.state.s0 = this.state.s73 ^ this.state.s0;
        this.state.s11 = this.state.s0 ^ this.state.s11;
        this.state.s76 = this.state.s76 & ~this.state.s71;
        this.state.s76 = this.state.s4 ^ this.state.s76;
        this.state.s69 = this.state.s76 ^ this.state.s69;
        this.state.s69 = this.state.s74 & this.state.s69;
        // s10 still holds s9 AND s4, and s9 still holds s2 AND s1; both are combined with s71 and
        // s23, and the result flows through s69 into a fold of s25.
        this.state.s10 = this.state.s10 & ~this.state.s71;
        this.state.s10 = this.state.s9 ^ this.state.s10;
        this.state.s10 = this.state.s23 & ~this.state.s10;
        this.state.s10 = this.state.s7 ^ this.state.s10;
        this.state.s69 = this.state.s10 ^ this.state.s69;
        this.state.s25 = this.state.s69 ^ this.state.s25;
        // s69, s10 and s76 all take s77 OR s25, each to be modified differently below. The last
        // two steps give s0 = s25 AND NOT s77: with s25 = 1100 and s77 = 1010, the OR is 1110 and
        // XOR with s77 gives 0100.
        this.state.s69 = this.state.s77 | this.state.s25;
        this.state.s10 = this.state.s77 | this.state.s25;
        this.state.s7 = this.state.s77 & ~this.state.s25;
        this.state.s76 = this.state.s77 | this.state.s25;
        this.state.s0 = this.state.s25 | this.state.s77;
        this.state.s0 = this.state.s77 ^ this.state.s0;
        // s5 is still at its entry value and s14 still holds its s4 OR s13 step from the start;
        // both are widened by s71 here.
        this.state.s5 = this.state.s71 | this.state.s5;
        this.state.s5 = this.state.s3 ^ this.state.s5;
        this.state.s14 = this.state.s71 | this.state.s14;
        this.state.s14 = this.state.s73 ^ this.state.s14;
        this.state.s12 = this.state.s14 ^ this.state.s12;
        // s14 is reused for s78 AND NOT s71, reading s78 at its entry value; it meets s75 below,
        // long before s78 is folded.
        this.state.s14 = this.state.s78 & ~this.state.s71;
        // s73 is read for the last time at its entry value and replaced by s15 XOR (s73 AND NOT
        // s71), where s15 still holds its s2 term from the start.
        this.state.s73 = this.state.s73 & ~this.state.s71;
        this.state.s73 = this.state.s15 ^ this.state.s73;
        // s15 starts as s71 OR s79, and s3 and s75 both copy s78 AND s15. Then s15 AND NOT s79
        // reduces to s71 AND NOT s79: s71 = 1100 and s79 = 1010 give 1110, then 0100.
        this.state.s15 = this.state.s71 | this.state.s79;
        this.state.s3 = this.state.s78 & this.state.s15;
        this.state.s75 = this.state.s78 & this.state.s15;
        this.state.s15 = this.state.s15 & ~this.state.s79;
        this.state.s3 = this.state.s15 ^ this.state.s3;
        this.state.s3 = this.state.s1 & ~this.state.s3;
        // s15, s72 and s70 are rebuilt from s78, s71 and s79 alone; s75 is folded with s70,
        // carried into s80 and masked by s81.
        this.state.s15 = this.state.s78 & ~this.state.s71;
        this.state.s72 = this.state.s78 & this.state.s71;
        this.state.s70 = this.state.s79 & ~this.state.s71;
        this.state.s75 = this.state.s70 ^ this.state.s75;
        this.state.s80 = this.state.s75 ^ this.state.s80;
        this.state.s80 = this.state.s81 & this.state.s80;
        this.state.s70 = this.state.s78 & this.state.s70;
        this.state.s70 = this.state.s79 ^ this.state.s70;
        this.state.s75 = this.state.s71 & this.state.s79;
        this.state.s72 = this.state.s75 ^ this.state.s72;
        this.state.s72 = this.state.s1 & ~this.state.s72;
        this.state.s72 = this.state.s70 ^ this.state.s72;
        // s68 ends as s82 XOR (s1 AND NOT (s78 AND s75)) and is folded into s80. s68 must take s80
        // OR s83 before s80 is narrowed to s83 AND s80, since both read the same folded s80.
        this.state.s68 = this.state.s78 & this.state.s75;
        this.state.s68 = this.state.s1 & ~this.state.s68;
        this.state.s68 = this.state.s82 ^ this.state.s68;
        this.state.s80 = this.state.s68 ^ this.state.s80;
        this.state.s68 = this.state.s80 | this.state.s83;
        this.state.s80 = this.state.s83 & this.state.s80;
        // s82 keeps s1 AND NOT (s78 AND NOT s75) for the s65 step later, while s65 is rebuilt here
        // from the same s78 AND NOT s75 and folded into s84.
        this.state.s82 = this.state.s78 & ~this.state.s75;
        this.state.s82 = this.state.s1 & ~this.state.s82;
        this.state.s65 = this.state.s78 & ~this.state.s75;
        this.state.s65 = this.state.s71 ^ this.state.s65;
        this.state.s84 = this.state.s65 ^ this.state.s84;
        this.state.s84 = this.state.s81 & ~this.state.s84;
        // s15 is widened by s75 and then read twice: s65 takes s1 AND s15 before s15 itself is
        // replaced by that same product.
        this.state.s15 = this.state.s75 ^ this.state.s15;
        this.state.s65 = this.state.s1 & this.state.s15;
        this.state.s65 = this.state.s70 ^ this.state.s65;
        this.state.s65 = this.state.s81 & ~this.state.s65;
        this.state.s15 = this.state.s1 & this.state.s15;
        // s75 is narrowed to s79 AND NOT s75 and used for s14, then replaced again by s71 XOR (s78
        // AND NOT s75), which feeds s3.
        this.state.s75 = this.state.s79 & ~this.state.s75;
        this.state.s14 = this.state.s75 ^ this.state.s14;
        this.state.s15 = this.state.s14 ^ this.state.s15;
        this.state.s15 = this.state.s81 & ~this.state.s15;
        this.state.s15 = this.state.s72 ^ this.state.s15;
        this.state.s75 = this.state.s78 & ~this.state.s75;
        this.state.s75 = this.state.s71 ^ this.state.s75;
        this.state.s3 = this.state.s75 ^ this.state.s3;
        this.state.s84 = this.state.s3 ^ this.state.s84;
        // s84 is read twice against s83, with OR for s3 here and AND for the update of s84 below,
        // so s84 must not change in between.
        this.state.s3 = this.state.s84 | this.state.s83;
        this.state.s3 = this.state.s15 ^ this.state.s3;
        // s3 gains the current s61 by XOR, and the AND-NOT below keeps only the s3 bits outside
        // the s77 OR s25 pattern held in s76.
        this.state.s3 = this.state.s3 ^ this.state.s61;
        this.state.s76 = this.state.s3 & ~this.state.s76;
        this.state.s84 = this.state.s83 & this.state.s84;
        this.state.s84 = this.state.s15 ^ this.state.s84;
        // s18 is folded here and nowhere else in this method: steps above read its entry value,
        // and every later read sees the folded one.
        this.state.s18 = this.state.s84 ^ this.state.s18;
        this.state.s84 = this.state.s0 & ~this.state.s18;
        // s82 and s65 combine into s80 and s68, which are folded into s85 and s86.
        this.state.s82 = this.state.s75 ^ this.state.s82;
        this.state.s65 = this.state.s82 ^ this.state.s65;
        this.state.s80 = this.state.s65 ^ this.state.s80;
        this.state.s85 = this.state.s80 ^ this.state.s85;
        this.state.s68 = this.state.s65 ^ this.state.s68;
        this.state.s86 = this.state.s68 ^ this.state.s86;
        // s53 XOR (s86 AND NOT s53) equals s86 OR s53: with s86 = 1100 and s53 = 1010, the AND-NOT
        // is 0100 and the XOR gives 1110.
        this.state.s68 = this.state.s86 & ~this.state.s53;
        this.state.s68 = this.state.s53 ^ this.state.s68;
        this.state.s65 = this.state.s86 & this.state.s53;
        // s6 still holds s2 XOR s1 from the start, and s16 its s1 term; the result, mixed with
        // s62, is folded into s87.
        this.state.s6 = this.state.s71 | this.state.s6;
        this.state.s6 = this.state.s16 ^ this.state.s6;
        this.state.s6 = this.state.s23 & ~this.state.s6;
        this.state.s6 = this.state.s73 ^ this.state.s6;
        this.state.s62 = this.state.s6 ^ this.state.s62;
        this.state.s87 = this.state.s62 ^ this.state.s87;
        // s88 starts from its entry value and combines s8 and s13 from the start with s71, s23,
        // s74 and s12 before being folded into s89.
        this.state.s88 = this.state.s71 | this.state.s88;
        this.state.s88 = this.state.s8 ^ this.state.s88;
        this.state.s88 = this.state.s23 & ~this.state.s88;
        this.state.s88 = this.state.s13 ^ this.state.s88;
        this.state.s88 = this.state.s74 & ~this.state.s88;
        this.state.s88 = this.state.s12 ^ this.state.s88;
        this.state.s89 = this.state.s88 ^ this.state.s89;
        // Masks of s89 and s90 follow. With s89 = 1100 and s90 = 1010: s88 = 1000, s12 = s62 =
        // 0010, s13 = s80 = 0100, s73 = 0110 and s16 = 1110; s8 and s6 then combine these with
        // s56.
        this.state.s88 = this.state.s89 & this.state.s90;
        this.state.s12 = this.state.s90 & ~this.state.s88;
        this.state.s13 = this.state.s89 & ~this.state.s90;
        this.state.s8 = this.state.s13 & ~this.state.s56;
        this.state.s62 = this.state.s90 & ~this.state.s89;
        this.state.s6 = this.state.s56 & this.state.s62;
        this.state.s73 = this.state.s89 ^ this.state.s90;
        this.state.s16 = this.state.s90 | this.state.s89;
        this.state.s80 = this.state.s16 & ~this.state.s90;
        // s9 still holds s2 AND s1 here; it is widened by s71, mixed with s91, s5 and s11, masked
        // by s23 and s74, and folded into s92.
        this.state.s9 = this.state.s71 | this.state.s9;
        this.state.s9 = this.state.s91 ^ this.state.s9;
        this.state.s9 = this.state.s9 & this.state.s23;
        this.state.s9 = this.state.s5 ^ this.state.s9;
        this.state.s9 = this.state.s9 & this.state.s74;
        this.state.s9 = this.state.s11 ^ this.state.s9;
        this.state.s92 = this.state.s9 ^ this.state.s92;
        this.state.s93 = this.state.s61 & ~this.state.s93;
        this.state.s93 = this.state.s94 ^ this.state.s93;
        this.state.s93 = this.state.s66 | this.state.s93;
        // s95 and s64 are folded into s97, and s97 XOR s98 then feeds s101 through s99.
        this.state.s95 = this.state.s61 & this.state.s95;
        this.state.s95 = this.state.s96 ^ this.state.s95;
        this.state.s64 = this.state.s95 ^ this.state.s64;
        this.state.s97 = this.state.s64 ^ this.state.s97;
        this.state.s64 = this.state.s97 ^ this.state.s98;
        this.state.s95 = this.state.s64 & this.state.s99;
        this.state.s95 = this.state.s100 ^ this.state.s95;
        this.state.s101 = this.state.s95 ^ this.state.s101;
        // Masks of s97, s74, s98 and s99. Since s95 is s97 AND NOT s74, s74 OR s95 equals s74 OR
        // s97, and s95 XOR (s95 AND NOT s98) equals s95 AND s98; for example s95 = 1100 and s98 =
        // 1010 give 0100, then 1000.
        this.state.s95 = this.state.s97 & ~this.state.s74;
        this.state.s100 = this.state.s74 | this.state.s95;
        this.state.s100 = this.state.s100 & ~this.state.s98;
        this.state.s96 = this.state.s95 & ~this.state.s98;
        this.state.s96 = this.state.s95 ^ this.state.s96;
        this.state.s96 = this.state.s96 & this.state.s99;
        this.state.s94 = this.state.s95 ^ this.state.s98;
        this.state.s94 = this.state.s99 & this.state.s94;
        this.state.s95 = this.state.s98 | this.state.s95;
        // s9 is reused for s97 XOR s74 and folded into s102; it is read again in the s11 and s64
        // chains before its next overwrite.
        this.state.s9 = this.state.s97 ^ this.state.s74;
        this.state.s102 = this.state.s9 ^ this.state.s102;
        // s11 takes s97 AND NOT s98 for the s103 fold, which reads it on the next line, and is
        // then set to the same value again to start the s11 chain.
        this.state.s11 = this.state.s97 & ~this.state.s98;
        this.state.s103 = this.state.s11 ^ this.state.s103;
        this.state.s103 = this.state.s103 & ~this.state.s104;
        this.state.s11 = this.state.s97 & ~this.state.s98;
        this.state.s11 = this.state.s9 ^ this.state.s11;
        this.state.s11 = this.state.s11 & this.state.s99;
        this.state.s11 = this.state.s100 ^ this.state.s11;
        this.state.s11 = this.state.s104 | this.state.s11;
        // s100 is rebuilt as s97 OR s74 for s5, then widened by s98 and XORed with s97; s5 feeds a
        // fold into s105.
        this.state.s100 = this.state.s97 | this.state.s74;
        this.state.s5 = this.state.s99 & ~this.state.s100;
        this.state.s5 = this.state.s64 ^ this.state.s5;
        this.state.s105 = this.state.s5 ^ this.state.s105;
        this.state.s100 = this.state.s98 | this.state.s100;
        this.state.s100 = this.state.s97 ^ this.state.s100;
        // s5 is s74 AND NOT s97, so s64 = s74 AND NOT s5 equals s74 AND s97: with s74 = 1100 and
        // s97 = 1010, s5 is 0100 and s64 is 1000.
        this.state.s5 = this.state.s74 & ~this.state.s97;
        this.state.s64 = this.state.s74 & ~this.state.s5;
        this.state.s64 = this.state.s98 | this.state.s64;
        this.state.s64 = this.state.s5 ^ this.state.s64;
        this.state.s64 = this.state.s99 & this.state.s64;
        this.state.s64 = this.state.s9 ^ this.state.s64;
        this.state.s106 = this.state.s64 ^ this.state.s106;
        // s107 collects s5, s104, s96, s23 and s105 and is folded into s108, which together with
        // s92 and s53 sets the masks below.
        this.state.s107 = this.state.s5 ^ this.state.s107;
        this.state.s107 = this.state.s107 & ~this.state.s104;
        this.state.s107 = this.state.s96 ^ this.state.s107;
        this.state.s107 = this.state.s23 & ~this.state.s107;
        this.state.s107 = this.state.s105 ^ this.state.s107;
        this.state.s108 = this.state.s107 ^ this.state.s108;
        // With s108 = 1100 and s92 = 1010: s107 = 0100, s105 = s64 = 1000, s91 = 1110, s82 = 0010,
        // s75 = 1110 and s15 = 0110; s96, s9 and s72 then bring in s53.
        this.state.s107 = this.state.s108 & ~this.state.s92;
        this.state.s105 = this.state.s108 & ~this.state.s107;
        this.state.s96 = this.state.s53 | this.state.s108;
        this.state.s64 = this.state.s108 & this.state.s92;
        this.state.s9 = this.state.s64 & this.state.s53;
        this.state.s91 = this.state.s92 | this.state.s108;
        this.state.s82 = this.state.s92 & ~this.state.s108;
        this.state.s75 = this.state.s82 | this.state.s108;
        this.state.s15 = this.state.s92 ^ this.state.s108;
        this.state.s72 = this.state.s53 | this.state.s15;
        // s5 is widened by s98 here while still holding s74 AND NOT s97; the chain ends in a fold
        // into s22.
        this.state.s5 = this.state.s98 | this.state.s5;
        this.state.s94 = this.state.s5 ^ this.state.s94;
        this.state.s109 = this.state.s94 ^ this.state.s109;
        this.state.s109 = this.state.s23 & this.state.s109;
        this.state.s109 = this.state.s106 ^ this.state.s109;
        this.state.s22 = this.state.s109 ^ this.state.s22;
        // s109 = s97 AND s74 is reused below after masking by s98. s95 is widened by s99 and
        // combined with s110, still at its entry value, before the folds into s111 and s112.
        this.state.s109 = this.state.s97 & this.state.s74;
        this.state.s95 = this.state.s109 ^ this.state.s95;
        this.state.s95 = this.state.s99 | this.state.s95;
        this.state.s95 = this.state.s110 ^ this.state.s95;
        this.state.s111 = this.state.s95 ^ this.state.s111;
        this.state.s111 = this.state.s111 & this.state.s23;
        this.state.s111 = this.state.s101 ^ this.state.s111;
        this.state.s112 = this.state.s111 ^ this.state.s112;
        // Masks of s112, s57 and s56: s111 = s56 AND NOT (s112 OR s57). s106 and s110 both end as
        // s57 AND NOT s112 AND NOT s56, because s106 reads s110 before s110 is narrowed.
        this.state.s111 = this.state.s112 | this.state.s57;
        this.state.s111 = this.state.s56 & ~this.state.s111;
        this.state.s101 = this.state.s112 | this.state.s56;
        this.state.s95 = this.state.s112 | this.state.s57;
        this.state.s110 = this.state.s57 & ~this.state.s112;
        this.state.s106 = this.state.s110 & ~this.state.s56;
        this.state.s110 = this.state.s110 & ~this.state.s56;
        this.state.s94 = this.state.s57 & ~this.state.s112;
        // s109 is narrowed to s97 AND s74 AND NOT s98. s5 takes s109 AND s99 before s109 flips to
        // s99 AND NOT itself, so the s5 read must come first.
        this.state.s109 = this.state.s109 & ~this.state.s98;
        this.state.s5 = this.state.s109 & this.state.s99;
        this.state.s5 = this.state.s102 ^ this.state.s5;
        this.state.s103 = this.state.s5 ^ this.state.s103;
        this.state.s103 = this.state.s23 & ~this.state.s103;
        this.state.s109 = this.state.s99 & ~this.state.s109;
        this.state.s109 = this.state.s100 ^ this.state.s109;
        this.state.s11 = this.state.s109 ^ this.state.s11;
        this.state.s103 = this.state.s11 ^ this.state.s103;
        // s113 is folded here, and s103 is reused for s113 AND NOT s53.
        this.state.s113 = this.state.s103 ^ this.state.s113;
        this.state.s103 = this.state.s113 & ~this.state.s53;
        // s114 and s93 (from its s61 step above) fold into s116, which then masks most of the
        // words from s117 to s132.
        this.state.s114 = this.state.s61 & ~this.state.s114;
        this.state.s114 = this.state.s115 ^ this.state.s114;
        this.state.s93 = this.state.s114 ^ this.state.s93;
        this.state.s116 = this.state.s93 ^ this.state.s116;
        // s93 and s119 start from s40 and s116, with s117, s118 and s120 read at their entry
        // values; s119 ends flipped wherever s118 is set.
        this.state.s93 = this.state.s40 & ~this.state.s116;
        this.state.s93 = this.state.s117 ^ this.state.s93;
        this.state.s93 = this.state.s93 & ~this.state.s118;
        this.state.s119 = this.state.s116 | this.state.s119;
        this.state.s119 = this.state.s120 ^ this.state.s119;
        this.state.s119 = this.state.s119 ^ this.state.s118;
        this.state.s114 = this.state.s121 & ~this.state.s116;
        this.state.s114 = this.state.s122 ^ this.state.s114;
        // s115 = s40 XOR (s116 OR s120) is folded into s123, and s115 is then rebuilt from s124
        // and s121.
        this.state.s115 = this.state.s116 | this.state.s120;
        this.state.s115 = this.state.s40 ^ this.state.s115;
        this.state.s123 = this.state.s115 ^ this.state.s123;
        this.state.s115 = this.state.s124 & ~this.state.s116;
        this.state.s115 = this.state.s121 ^ this.state.s115;
        this.state.s115 = this.state.s115 & this.state.s118;
        // s11 and s109 both start as s116 OR s124; s109 is XORed into s100 after s100 is built
        // from s122 and s118, and the result is widened by s37.
        this.state.s11 = this.state.s116 | this.state.s124;
        this.state.s11 = this.state.s120 ^ this.state.s11;
        this.state.s11 = this.state.s118 | this.state.s11;
        this.state.s109 = this.state.s116 | this.state.s124;
        this.state.s100 = this.state.s122 ^ this.state.s116;
        this.state.s100 = this.state.s118 & ~this.state.s100;
        this.state.s100 = this.state.s109 ^ this.state.s100;
        this.state.s100 = this.state.s37 | this.state.s100;
        this.state.s109 = this.state.s40 & ~this.state.s116;
        this.state.s109 = this.state.s118 | this.state.s109;
        // s117 XOR (s117 AND NOT s116) equals s117 AND s116: with s117 = 1100 and s116 = 1010, the
        // AND-NOT is 0100 and the XOR gives 1000. This s5 feeds s126, s93, s115 and s127 before
        // being replaced.
        this.state.s5 = this.state.s117 & ~this.state.s116;
        this.state.s5 = this.state.s117 ^ this.state.s5;
        this.state.s126 = this.state.s5 ^ this.state.s126;
        this.state.s126 = this.state.s37 | this.state.s126;
        this.state.s93 = this.state.s5 ^ this.state.s93;
        this.state.s93 = this.state.s37 | this.state.s93;
        this.state.s115 = this.state.s5 ^ this.state.s115;
        this.state.s115 = this.state.s115 & ~this.state.s37;
        this.state.s115 = this.state.s116 ^ this.state.s115;
        this.state.s115 = this.state.s125 & ~this.state.s115;
        this.state.s127 = this.state.s5 ^ this.state.s127;
        // s5 is reused twice: first as s118 OR s116 for s100, then as s124 XOR ((s124 XOR (s122
        // AND NOT s116)) AND s118), widened by s37.
        this.state.s5 = this.state.s118 | this.state.s116;
        this.state.s100 = this.state.s5 ^ this.state.s100;
        this.state.s100 = this.state.s125 & ~this.state.s100;
        this.state.s5 = this.state.s122 & ~this.state.s116;
        this.state.s5 = this.state.s124 ^ this.state.s5;
        this.state.s5 = this.state.s5 & this.state.s118;
        this.state.s5 = this.state.s124 ^ this.state.s5;
        this.state.s5 = this.state.s37 | this.state.s5;
        // s102 keeps s116 OR s120 until s119 reads it below; s120 is still at its entry value
        // here.
        this.state.s102 = this.state.s116 | this.state.s120;
        // s117 is overwritten only after its last reads above, becoming s121 XOR (s117 AND NOT
        // s116), and is folded into s128.
        this.state.s117 = this.state.s117 & ~this.state.s116;
        this.state.s117 = this.state.s121 ^ this.state.s117;
        this.state.s128 = this.state.s117 ^ this.state.s128;
        this.state.s128 = this.state.s128 & ~this.state.s37;
        this.state.s128 = this.state.s119 ^ this.state.s128;
        this.state.s119 = this.state.s129 & ~this.state.s116;
        this.state.s119 = this.state.s40 ^ this.state.s119;
        this.state.s119 = this.state.s119 & this.state.s118;
        this.state.s119 = this.state.s102 ^ this.state.s119;
        this.state.s126 = this.state.s119 ^ this.state.s126;
        // s122 is rebuilt as s120 XOR (s122 AND NOT s116); s120 is overwritten only after that
        // read and then chains through s5 and s100 into a fold of s130.
        this.state.s122 = this.state.s122 & ~this.state.s116;
        this.state.s122 = this.state.s120 ^ this.state.s122;
        this.state.s120 = this.state.s118 & ~this.state.s122;
        this.state.s120 = this.state.s114 ^ this.state.s120;
        this.state.s5 = this.state.s120 ^ this.state.s5;
        this.state.s100 = this.state.s5 ^ this.state.s100;
        this.state.s130 = this.state.s100 ^ this.state.s130;
        // s109 and s93 accumulate into s115, which is folded into s131.
        this.state.s109 = this.state.s122 ^ this.state.s109;
        this.state.s93 = this.state.s109 ^ this.state.s93;
        this.state.s115 = this.state.s93 ^ this.state.s115;
        this.state.s131 = this.state.s115 ^ this.state.s131;
        // s132 and s11 combine s116, s129, s37, s127, s125 and s126, and the result is folded into
        // s133, which drives the next block together with s25, s77, s3, s108 and s53.
        this.state.s132 = this.state.s116 | this.state.s132;
        this.state.s132 = this.state.s129 ^ this.state.s132;
        this.state.s11 = this.state.s132 ^ this.state.s11;
        this.state.s11 = this.state.s11 & ~this.state.s37;
        this.state.s11 = this.state.s127 ^ this.state.s11;
        this.state.s11 = this.state.s125 & ~this.state.s11;
        this.state.s11 = this.state.s126 ^ this.state.s11;
        this.state.s133 = this.state.s11 ^ this.state.s133;
        // s11 grows to s3 OR s77 OR s25 OR s133, but the s69 fold reads it while it is still only
        // s25 OR s133.
        this.state.s11 = this.state.s25 | this.state.s133;
        this.state.s69 = this.state.s11 ^ this.state.s69;
        this.state.s76 = this.state.s69 ^ this.state.s76;
        this.state.s76 = this.state.s108 & ~this.state.s76;
        this.state.s11 = this.state.s77 | this.state.s11;
        this.state.s11 = this.state.s3 | this.state.s11;
        this.state.s75 = this.state.s133 & this.state.s75;
        this.state.s75 = this.state.s108 ^ this.state.s75;
        // Masks of s133: s126 = s77 OR s133, s127 = s133 AND s82, s129 = s25 XOR s133, s93 = s25
        // XOR (s129 AND NOT s77), s109 = s129 XOR s77, and s122 = s129 AND NOT s77.
        this.state.s126 = this.state.s77 | this.state.s133;
        this.state.s127 = this.state.s133 & this.state.s82;
        this.state.s129 = this.state.s25 ^ this.state.s133;
        this.state.s115 = this.state.s3 | this.state.s129;
        this.state.s93 = this.state.s129 & ~this.state.s77;
        this.state.s93 = this.state.s25 ^ this.state.s93;
        this.state.s109 = this.state.s129 ^ this.state.s77;
        this.state.s122 = this.state.s129 & ~this.state.s77;
        this.state.s100 = this.state.s133 & this.state.s108;
        this.state.s100 = this.state.s53 | this.state.s100;
        this.state.s100 = this.state.s75 ^ this.state.s100;
        // s75 = s25 AND NOT s133 is consumed by s5, s11 and s120 and by its own rebuild, which
        // reads s69 as folded with s11 above.
        this.state.s75 = this.state.s25 & ~this.state.s133;
        this.state.s5 = this.state.s75 & ~this.state.s77;
        this.state.s5 = this.state.s5 & ~this.state.s3;
        this.state.s11 = this.state.s75 ^ this.state.s11;
        this.state.s11 = this.state.s108 & ~this.state.s11;
        this.state.s120 = this.state.s75 | this.state.s133;
        this.state.s114 = this.state.s120 ^ this.state.s77;
        this.state.s5 = this.state.s114 ^ this.state.s5;
        this.state.s75 = this.state.s75 & ~this.state.s3;
        this.state.s75 = this.state.s69 ^ this.state.s75;
        this.state.s75 = this.state.s108 & this.state.s75;
        this.state.s75 = this.state.s5 ^ this.state.s75;
        // s5 = s133 AND s25 seeds s69 and s114; s114 = s5 XOR (s5 AND NOT s77) reduces to s5 AND
        // s77, so s5 = 1100 and s77 = 1010 give 0100, then 1000.
        this.state.s5 = this.state.s133 & this.state.s25;
        this.state.s69 = this.state.s5 & ~this.state.s3;
        this.state.s69 = this.state.s93 ^ this.state.s69;
        this.state.s69 = this.state.s108 & ~this.state.s69;
        this.state.s114 = this.state.s5 & ~this.state.s77;
        this.state.s114 = this.state.s5 ^ this.state.s114;
        this.state.s115 = this.state.s114 ^ this.state.s115;
        this.state.s115 = this.state.s108 & ~this.state.s115;
        this.state.s114 = this.state.s114 & ~this.state.s3;
        this.state.s114 = this.state.s126 ^ this.state.s114;
        this.state.s69 = this.state.s114 ^ this.state.s69;
        this.state.s5 = this.state.s3 | this.state.s5;
        this.state.s5 = this.state.s109 ^ this.state.s5;
        this.state.s11 = this.state.s5 ^ this.state.s11;
        // s5 is reused as s15 XOR s133 and kept unchanged for the s109 and s64 steps at the end of
        // this block.
        this.state.s5 = this.state.s15 ^ this.state.s133;
        this.state.s109 = this.state.s133 & ~this.state.s82;
        this.state.s109 = this.state.s64 ^ this.state.s109;
        this.state.s114 = this.state.s133 & this.state.s64;
        this.state.s72 = this.state.s114 ^ this.state.s72;
        this.state.s114 = this.state.s133 & ~this.state.s77;
        // s10 still holds s77 OR s25, so XOR with s133 flips those bits wherever s133 is set; s3
        // AND NOT s10 then feeds s126 and s115.
        this.state.s10 = this.state.s133 ^ this.state.s10;
        this.state.s126 = this.state.s3 & ~this.state.s10;
        this.state.s126 = this.state.s93 ^ this.state.s126;
        this.state.s115 = this.state.s126 ^ this.state.s115;
        // s15 XOR (s133 AND NOT s15) equals s15 OR s133: with s133 = 1100 and s15 = 1010, the
        // AND-NOT is 0100 and the XOR gives 1110.
        this.state.s126 = this.state.s133 & ~this.state.s15;
        this.state.s126 = this.state.s15 ^ this.state.s126;
        this.state.s91 = this.state.s133 & ~this.state.s91;
        this.state.s91 = this.state.s82 ^ this.state.s91;
        // s93 = s133 AND NOT s25, so s119 = s133 AND NOT s93 equals s133 AND s25.
        this.state.s93 = this.state.s133 & ~this.state.s25;
        this.state.s119 = this.state.s133 & ~this.state.s93;
        this.state.s102 = this.state.s77 | this.state.s119;
        this.state.s102 = this.state.s129 ^ this.state.s102;
        this.state.s102 = this.state.s102 & ~this.state.s3;
        this.state.s102 = this.state.s10 ^ this.state.s102;
        this.state.s76 = this.state.s102 ^ this.state.s76;
        this.state.s122 = this.state.s119 ^ this.state.s122;
        this.state.s114 = this.state.s119 ^ this.state.s114;
        // By the same XOR pattern, s119 becomes s93 AND s77, and below s10 = s93 XOR (s77 OR s93)
        // becomes s77 AND NOT s93.
        this.state.s119 = this.state.s93 & ~this.state.s77;
        this.state.s119 = this.state.s93 ^ this.state.s119;
        this.state.s102 = this.state.s108 & ~this.state.s119;
        this.state.s10 = this.state.s77 | this.state.s93;
        this.state.s10 = this.state.s93 ^ this.state.s10;
        this.state.s10 = this.state.s3 & ~this.state.s10;
        this.state.s10 = this.state.s129 ^ this.state.s10;
        this.state.s102 = this.state.s10 ^ this.state.s102;
        this.state.s10 = this.state.s3 | this.state.s93;
        this.state.s10 = this.state.s114 ^ this.state.s10;
        this.state.s10 = this.state.s108 & this.state.s10;
        this.state.s10 = this.state.s119 ^ this.state.s10;
        // s93 is overwritten only after its last reads in the s10 chain, and is then built from
        // s120, s3, s122 and s108 as this block's final s93.
        this.state.s93 = this.state.s77 | this.state.s93;
        this.state.s93 = this.state.s120 ^ this.state.s93;
        this.state.s93 = this.state.s3 | this.state.s93;
        this.state.s93 = this.state.s122 ^ this.state.s93;
        this.state.s93 = this.state.s93 ^ this.state.s108;
        // s122 = s105 XOR (s133 AND NOT s107). Both s120 and the next s122 OR s53 into it, so s120
        // must read it before s122 is replaced.
        this.state.s122 = this.state.s133 & ~this.state.s107;
        this.state.s122 = this.state.s105 ^ this.state.s122;
        this.state.s120 = this.state.s53 | this.state.s122;
        this.state.s120 = this.state.s91 ^ this.state.s120;
        this.state.s122 = this.state.s53 | this.state.s122;
        this.state.s122 = this.state.s107 ^ this.state.s122;
        this.state.s91 = this.state.s133 & ~this.state.s108;
        this.state.s91 = this.state.s82 ^ this.state.s91;
        this.state.s91 = this.state.s53 | this.state.s91;
        this.state.s91 = this.state.s109 ^ this.state.s91;
        this.state.s105 = this.state.s133 & ~this.state.s105;
        this.state.s105 = this.state.s15 ^ this.state.s105;
        this.state.s105 = this.state.s53 | this.state.s105;
        this.state.s105 = this.state.s127 ^ this.state.s105;
        // s108 XOR (s133 AND NOT s108) equals s108 OR s133: s133 = 1100 and s108 = 1010 give 0100,
        // then 1110. s15 reads it before s127 is widened by s53.
        this.state.s127 = this.state.s133 & ~this.state.s108;
        this.state.s127 = this.state.s108 ^ this.state.s127;
        this.state.s15 = this.state.s127 & ~this.state.s53;
        this.state.s15 = this.state.s133 ^ this.state.s15;
        this.state.s127 = this.state.s53 | this.state.s127;
        // s107 still holds s108 AND NOT s92 here; s108 XOR (s133 AND s107) is folded into s127 and
        // feeds s109.
        this.state.s107 = this.state.s133 & this.state.s107;
        this.state.s107 = this.state.s108 ^ this.state.s107;
        this.state.s127 = this.state.s107 ^ this.state.s127;
        this.state.s109 = this.state.s53 | this.state.s107;
        this.state.s109 = this.state.s5 ^ this.state.s109;
        this.state.s82 = this.state.s133 & ~this.state.s108;
        this.state.s82 = this.state.s53 | this.state.s82;
        this.state.s82 = this.state.s126 ^ this.state.s82;
        // s64 still holds s108 AND s92 from the s108 masks; it is narrowed by s133, XORed with
        // s92, masked by s53 and combined with s5.
        this.state.s64 = this.state.s133 & this.state.s64;
        this.state.s64 = this.state.s92 ^ this.state.s64;
        this.state.s64 = this.state.s53 & this.state.s64;
        this.state.s64 = this.state.s5 ^ this.state.s64;
        // s134 combines s132, s37, s123, s125 and s128 and is folded into s135; the next steps
        // build masks of s135, s57, s112 and s56.
        this.state.s134 = this.state.s132 ^ this.state.s134;
        this.state.s134 = this.state.s37 | this.state.s134;
        this.state.s134 = this.state.s123 ^ this.state.s134;
        this.state.s134 = this.state.s134 & this.state.s125;
        this.state.s134 = this.state.s128 ^ this.state.s134;
        this.state.s135 = this.state.s134 ^ this.state.s135;
        // s134 = s135 AND NOT s57 and s128 = s57 AND NOT s135; s123 = s128 XOR (s128 AND NOT s112)
        // then reduces to s128 AND s112 before the s56 bits are cleared from it.
        this.state.s134 = this.state.s135 & ~this.state.s57;
        this.state.s128 = this.state.s57 & ~this.state.s135;
        this.state.s123 = this.state.s128 & ~this.state.s112;
        this.state.s123 = this.state.s128 ^ this.state.s123;
        this.state.s123 = this.state.s123 & ~this.state.s56;
        this.state.s128 = this.state.s128 & ~this.state.s112;
        this.state.s128 = this.state.s134 ^ this.state.s128;
        this.state.s132 = this.state.s128 & ~this.state.s56;
        this.state.s128 = this.state.s128 & ~this.state.s56;
        this.state.s5 = this.state.s135 ^ this.state.s57;
        this.state.s126 = this.state.s5 & ~this.state.s112;
        // s119 = s135 AND s57, so s114 = s57 AND NOT s119 equals s57 AND NOT s135, the same value
        // s128 took above.
        this.state.s119 = this.state.s135 & this.state.s57;
        this.state.s114 = this.state.s57 & ~this.state.s119;
        this.state.s101 = this.state.s114 ^ this.state.s101;
        this.state.s129 = this.state.s112 | this.state.s114;
        this.state.s129 = this.state.s134 ^ this.state.s129;
        this.state.s129 = this.state.s129 ^ this.state.s56;
        this.state.s95 = this.state.s114 ^ this.state.s95;
        this.state.s117 = this.state.s95 & ~this.state.s56;
        this.state.s128 = this.state.s95 ^ this.state.s128;
        this.state.s94 = this.state.s119 ^ this.state.s94;
        this.state.s106 = this.state.s94 ^ this.state.s106;
        this.state.s121 = this.state.s119 & ~this.state.s112;
        this.state.s121 = this.state.s121 & ~this.state.s56;
        this.state.s121 = this.state.s114 ^ this.state.s121;
        this.state.s114 = this.state.s112 | this.state.s119;
        // s14 = s57 OR s135; s63 = s14 XOR (s112 OR s14) reduces to s112 AND NOT s14 before s56 is
        // XORed in.
        this.state.s14 = this.state.s57 | this.state.s135;
        this.state.s70 = this.state.s14 & ~this.state.s112;
        this.state.s63 = this.state.s112 | this.state.s14;
        this.state.s63 = this.state.s14 ^ this.state.s63;
        this.state.s63 = this.state.s63 ^ this.state.s56;
        this.state.s58 = this.state.s112 | this.state.s14;
        this.state.s58 = this.state.s134 ^ this.state.s58;
        // s20 still holds s57 OR s56 from the earlier part, so this XOR mixes that part with the
        // s135 masks.
        this.state.s20 = this.state.s58 ^ this.state.s20;
        this.state.s58 = this.state.s14 & ~this.state.s112;
        this.state.s58 = this.state.s119 ^ this.state.s58;
        this.state.s58 = this.state.s58 & ~this.state.s56;
        this.state.s134 = this.state.s14 & ~this.state.s57;
        this.state.s132 = this.state.s134 ^ this.state.s132;
        this.state.s126 = this.state.s134 ^ this.state.s126;
        this.state.s110 = this.state.s126 ^ this.state.s110;
        this.state.s126 = this.state.s56 & ~this.state.s126;
        this.state.s126 = this.state.s95 ^ this.state.s126;
        this.state.s95 = this.state.s112 | this.state.s134;
        this.state.s95 = this.state.s119 ^ this.state.s95;
        this.state.s117 = this.state.s95 ^ this.state.s117;
        this.state.s70 = this.state.s134 ^ this.state.s70;
        this.state.s70 = this.state.s56 | this.state.s70;
        this.state.s70 = this.state.s94 ^ this.state.s70;
        this.state.s14 = this.state.s112 | this.state.s14;
        this.state.s14 = this.state.s5 ^ this.state.s14;
        this.state.s58 = this.state.s14 ^ this.state.s58;
        // s136 and s137 are read here at their entry values and rebuilt only below; s61 then feeds
        // s66, which is folded into s153.
        this.state.s61 = this.state.s136 & this.state.s61;
        this.state.s61 = this.state.s137 ^ this.state.s61;
        this.state.s66 = this.state.s61 | this.state.s66;
        this.state.s66 = this.state.s67 ^ this.state.s66;
        this.state.s153 = this.state.s66 ^ this.state.s153;
        // s66 = s30 AND s153, so s67 starts as s30 AND NOT s153. s27 still holds s29 OR s30 and
        // s26 the s31 and s32 mask from the start, and both are updated here with the new s153
        // values.
        this.state.s66 = this.state.s30 & this.state.s153;
        this.state.s67 = this.state.s30 & ~this.state.s66;
        this.state.s67 = this.state.s29 | this.state.s67;
        this.state.s67 = this.state.s31 & this.state.s67;
        this.state.s27 = this.state.s66 ^ this.state.s27;
        this.state.s27 = this.state.s31 & ~this.state.s27;
        this.state.s26 = this.state.s27 ^ this.state.s26;
        this.state.s26 = this.state.s138 | this.state.s26;
        // s66 XOR (s66 AND NOT s29) leaves s66 AND s29: with s66 = 1100 and s29 = 1010 that is
        // 0100, then 1000.
        this.state.s27 = this.state.s66 & ~this.state.s29;
        this.state.s27 = this.state.s66 ^ this.state.s27;
        this.state.s66 = this.state.s31 & this.state.s27;
        this.state.s27 = this.state.s31 & ~this.state.s27;
        // s61 = s153 XOR s30. s137 keeps s29 OR s61 for the s143 step, s136 reduces to s31 AND NOT
        // (s29 AND NOT s61), and s14 to s61 AND s29.
        this.state.s61 = this.state.s153 ^ this.state.s30;
        this.state.s137 = this.state.s29 | this.state.s61;
        this.state.s136 = this.state.s29 | this.state.s61;
        this.state.s136 = this.state.s61 ^ this.state.s136;
        this.state.s136 = this.state.s31 & ~this.state.s136;
        this.state.s14 = this.state.s61 & ~this.state.s29;
        this.state.s14 = this.state.s61 ^ this.state.s14;
        this.state.s66 = this.state.s14 ^ this.state.s66;
        this.state.s67 = this.state.s14 ^ this.state.s67;
        // s28 still holds s30 AND NOT s29 from the start, and this XOR with s61 ties it to the new
        // s153.
        this.state.s28 = this.state.s61 ^ this.state.s28;
        this.state.s136 = this.state.s28 ^ this.state.s136;
        this.state.s136 = this.state.s32 | this.state.s136;
        this.state.s136 = this.state.s67 ^ this.state.s136;
        this.state.s136 = this.state.s138 | this.state.s136;
        // s67 must read s28 before s28 is narrowed by s31 on the next line.
        this.state.s67 = this.state.s31 & this.state.s28;
        this.state.s28 = this.state.s28 & ~this.state.s31;
        // s61 is rebuilt from s153 and s29 and then from s153 OR s30, and each version is consumed
        // (by s5, then by s94 and s67) before the next overwrite.
        this.state.s61 = this.state.s29 | this.state.s61;
        this.state.s61 = this.state.s153 ^ this.state.s61;
        this.state.s14 = this.state.s153 & ~this.state.s30;
        this.state.s14 = this.state.s14 ^ this.state.s29;
        this.state.s28 = this.state.s14 ^ this.state.s28;
        this.state.s5 = this.state.s29 | this.state.s153;
        this.state.s5 = this.state.s31 & ~this.state.s5;
        this.state.s5 = this.state.s61 ^ this.state.s5;
        this.state.s5 = this.state.s5 & ~this.state.s32;
        this.state.s61 = this.state.s153 | this.state.s30;
        this.state.s94 = this.state.s31 & this.state.s61;
        this.state.s94 = this.state.s14 ^ this.state.s94;
        this.state.s5 = this.state.s94 ^ this.state.s5;
        this.state.s61 = this.state.s61 & ~this.state.s30;
        this.state.s67 = this.state.s61 ^ this.state.s67;
        this.state.s67 = this.state.s32 | this.state.s67;
        this.state.s67 = this.state.s66 ^ this.state.s67;
        this.state.s67 = this.state.s138 & this.state.s67;
        // s139 is widened by s153, XORed with s140 at its entry value and folded into s141, which
        // masks the words below.
        this.state.s139 = this.state.s153 | this.state.s139;
        this.state.s139 = this.state.s140 ^ this.state.s139;
        this.state.s141 = this.state.s139 ^ this.state.s141;
        this.state.s139 = this.state.s131 | this.state.s141;
        this.state.s110 = this.state.s141 & ~this.state.s110;
        this.state.s110 = this.state.s128 ^ this.state.s110;
        this.state.s101 = this.state.s141 & this.state.s101;
        this.state.s101 = this.state.s123 ^ this.state.s101;
        this.state.s101 = this.state.s101 | this.state.s85;
        // With s141 = 1100 and s87 = 1010, s123 = 0100 and s128 = s87 OR s123 = 1110, that is s87
        // OR s141.
        this.state.s123 = this.state.s141 & ~this.state.s87;
        this.state.s128 = this.state.s87 | this.state.s123;
        this.state.s111 = this.state.s141 & ~this.state.s111;
        this.state.s111 = this.state.s117 ^ this.state.s111;
        this.state.s114 = this.state.s141 & ~this.state.s114;
        this.state.s114 = this.state.s132 ^ this.state.s114;
        this.state.s114 = this.state.s85 | this.state.s114;
        this.state.s132 = this.state.s87 | this.state.s141;
        // s121 and s101 meet here and are folded into s40; all steps above read the entry s40, and
        // later reads see the folded one.
        this.state.s121 = this.state.s141 & this.state.s121;
        this.state.s121 = this.state.s129 ^ this.state.s121;
        this.state.s101 = this.state.s121 ^ this.state.s101;
        this.state.s40 = this.state.s101 ^ this.state.s40;
        // s58 and s114 combine with s126 and s30 to finish s114, which later pairs with s75 and
        // s117.
        this.state.s58 = this.state.s141 & ~this.state.s58;
        this.state.s58 = this.state.s126 ^ this.state.s58;
        this.state.s114 = this.state.s58 ^ this.state.s114;
        this.state.s114 = this.state.s114 ^ this.state.s30;
        // s126 = s87 AND NOT s141, so s121 = s87 AND NOT s126 equals s87 AND s141, the same as
        // s58.
        this.state.s58 = this.state.s141 & this.state.s87;
        this.state.s126 = this.state.s87 & ~this.state.s141;
        this.state.s101 = this.state.s131 & ~this.state.s126;
        this.state.s121 = this.state.s87 & ~this.state.s126;
        // s20 takes s141 AND the mixed value from above, then s63, s85 and s111, and is folded
        // into s104.
        this.state.s20 = this.state.s141 & this.state.s20;
        this.state.s20 = this.state.s63 ^ this.state.s20;
        this.state.s20 = this.state.s85 | this.state.s20;
        this.state.s20 = this.state.s111 ^ this.state.s20;
        this.state.s104 = this.state.s20 ^ this.state.s104;
        // s106 is built up and folded into s79, whose earlier reads saw its entry value; s106 is
        // then reused as s141 XOR s87.
        this.state.s106 = this.state.s141 & this.state.s106;
        this.state.s106 = this.state.s70 ^ this.state.s106;
        this.state.s106 = this.state.s106 & ~this.state.s85;
        this.state.s106 = this.state.s110 ^ this.state.s106;
        this.state.s79 = this.state.s106 ^ this.state.s79;
        this.state.s106 = this.state.s141 ^ this.state.s87;
        // s142 is widened by s153, XORed with s143 at its entry value and folded into s144; s142
        // and s143 are then rebuilt from s153, s29, s31, s137 and s32.
        this.state.s142 = this.state.s153 | this.state.s142;
        this.state.s142 = this.state.s143 ^ this.state.s142;
        this.state.s144 = this.state.s142 ^ this.state.s144;
        this.state.s142 = this.state.s153 & ~this.state.s29;
        this.state.s142 = this.state.s30 ^ this.state.s142;
        this.state.s27 = this.state.s142 ^ this.state.s27;
        this.state.s142 = this.state.s29 | this.state.s153;
        // s153 XOR (s29 OR s153) equals s29 AND NOT s153, which s143 then excludes from s31.
        this.state.s142 = this.state.s153 ^ this.state.s142;
        this.state.s143 = this.state.s31 & ~this.state.s142;
        this.state.s143 = this.state.s137 ^ this.state.s143;
        this.state.s143 = this.state.s32 | this.state.s143;
        // s145 is folded into s147, which gates s100, s72, s107, s82, s127, s15 and s96 before the
        // folds into s38, s125, s99 and s81.
        this.state.s145 = this.state.s153 | this.state.s145;
        this.state.s145 = this.state.s146 ^ this.state.s145;
        this.state.s147 = this.state.s145 ^ this.state.s147;
        this.state.s100 = this.state.s147 & this.state.s100;
        this.state.s100 = this.state.s122 ^ this.state.s100;
        this.state.s100 = this.state.s86 & this.state.s100;
        this.state.s72 = this.state.s147 & this.state.s72;
        this.state.s72 = this.state.s105 ^ this.state.s72;
        this.state.s72 = this.state.s72 | this.state.s86;
        this.state.s107 = this.state.s147 & this.state.s107;
        this.state.s107 = this.state.s9 ^ this.state.s107;
        this.state.s107 = this.state.s86 | this.state.s107;
        this.state.s82 = this.state.s147 & this.state.s82;
        this.state.s82 = this.state.s120 ^ this.state.s82;
        this.state.s82 = this.state.s82 & ~this.state.s86;
        this.state.s127 = this.state.s147 & this.state.s127;
        this.state.s127 = this.state.s91 ^ this.state.s127;
        this.state.s107 = this.state.s127 ^ this.state.s107;
        this.state.s38 = this.state.s107 ^ this.state.s38;
        this.state.s15 = this.state.s147 & ~this.state.s15;
        this.state.s15 = this.state.s109 ^ this.state.s15;
        this.state.s72 = this.state.s15 ^ this.state.s72;
        this.state.s125 = this.state.s72 ^ this.state.s125;
        // Masks of s79 and s125: s72 = s79 XOR (s79 AND NOT s125) equals s79 AND s125, so 1100 and
        // 1010 give 0100, then 1000; s109, s107 and s127 are their OR, their XOR and s79 AND NOT
        // s125.
        this.state.s72 = this.state.s79 & ~this.state.s125;
        this.state.s72 = this.state.s79 ^ this.state.s72;
        this.state.s109 = this.state.s125 | this.state.s79;
        this.state.s107 = this.state.s79 ^ this.state.s125;
        this.state.s127 = this.state.s79 & ~this.state.s125;
        this.state.s100 = this.state.s15 ^ this.state.s100;
        this.state.s99 = this.state.s100 ^ this.state.s99;
        this.state.s96 = this.state.s147 & this.state.s96;
        this.state.s96 = this.state.s64 ^ this.state.s96;
        this.state.s82 = this.state.s96 ^ this.state.s82;
        this.state.s81 = this.state.s82 ^ this.state.s81;
        this.state.s82 = this.state.s79 | this.state.s81;
        this.state.s96 = this.state.s79 & ~this.state.s81;
        // s148 is read at its entry value, cleared by s153 and folded into s150; the lines after
        // derive masks of s150, s18 and s130.
        this.state.s148 = this.state.s148 & ~this.state.s153;
        this.state.s148 = this.state.s149 ^ this.state.s148;
        this.state.s150 = this.state.s148 ^ this.state.s150;
        this.state.s148 = this.state.s130 & this.state.s150;
        this.state.s149 = this.state.s18 ^ this.state.s150;
        this.state.s64 = this.state.s130 & this.state.s149;
        // With s150 = 1100 and s18 = 1010: s149 = 0110, s100 = 0010, s15 = s91 = 1110, s120 =
        // 0100, and s9 = s150 AND NOT s120 = 1000, that is s150 AND s18.
        this.state.s100 = this.state.s18 & ~this.state.s150;
        this.state.s15 = this.state.s150 | this.state.s100;
        this.state.s91 = this.state.s18 | this.state.s150;
        this.state.s120 = this.state.s150 & ~this.state.s18;
        this.state.s9 = this.state.s150 & ~this.state.s120;
        this.state.s105 = this.state.s22 & ~this.state.s120;
        // s122 = s153 AND NOT s29 feeds s145 and s26; s26 is folded into s151, and s122 is reused
        // below.
        this.state.s122 = this.state.s153 & ~this.state.s29;
        this.state.s145 = this.state.s122 & ~this.state.s31;
        this.state.s145 = this.state.s32 | this.state.s145;
        this.state.s145 = this.state.s28 ^ this.state.s145;
        this.state.s26 = this.state.s145 ^ this.state.s26;
        this.state.s151 = this.state.s26 ^ this.state.s151;
        // s151 gates four chains: three fold again into s97, s71 and s116, each folded once
        // before, so later reads see the second fold; the fourth rebuilds s75.
        this.state.s10 = this.state.s151 & ~this.state.s10;
        this.state.s10 = this.state.s102 ^ this.state.s10;
        this.state.s97 = this.state.s10 ^ this.state.s97;
        this.state.s10 = this.state.s97 & ~this.state.s104;
        this.state.s102 = this.state.s99 | this.state.s97;
        this.state.s26 = this.state.s97 & this.state.s104;
        this.state.s75 = this.state.s151 & ~this.state.s75;
        this.state.s75 = this.state.s76 ^ this.state.s75;
        // s75 gains s153 by XOR and is then ANDed with s114 into s76.
        this.state.s75 = this.state.s75 ^ this.state.s153;
        this.state.s76 = this.state.s75 & this.state.s114;
        this.state.s115 = this.state.s151 & ~this.state.s115;
        this.state.s115 = this.state.s93 ^ this.state.s115;
        this.state.s71 = this.state.s115 ^ this.state.s71;
        this.state.s115 = this.state.s71 & ~this.state.s79;
        this.state.s93 = this.state.s79 | this.state.s71;
        this.state.s69 = this.state.s151 & this.state.s69;
        this.state.s69 = this.state.s11 ^ this.state.s69;
        this.state.s116 = this.state.s69 ^ this.state.s116;
        this.state.s69 = this.state.s116 & ~this.state.s125;
        this.state.s11 = this.state.s125 | this.state.s116;
        // s122 combines s31, s142, s32 and s27, joins s67 and is folded into s24, which drives the
        // rest of the method together with s18, s150, s130 and s22.
        this.state.s122 = this.state.s31 & this.state.s122;
        this.state.s122 = this.state.s142 ^ this.state.s122;
        this.state.s122 = this.state.s32 | this.state.s122;
        this.state.s122 = this.state.s27 ^ this.state.s122;
        this.state.s67 = this.state.s122 ^ this.state.s67;
        this.state.s24 = this.state.s67 ^ this.state.s24;
        // s67 starts as s130 AND s24 AND NOT (s18 OR s150); s91 is XORed with s24 afterwards,
        // while it still holds s18 OR s150.
        this.state.s67 = this.state.s24 & ~this.state.s91;
        this.state.s67 = this.state.s130 & this.state.s67;
        this.state.s27 = this.state.s24 & ~this.state.s150;
        this.state.s27 = this.state.s130 | this.state.s27;
        this.state.s91 = this.state.s91 ^ this.state.s24;
        this.state.s67 = this.state.s91 ^ this.state.s67;
        this.state.s142 = this.state.s24 & this.state.s18;
        this.state.s142 = this.state.s150 ^ this.state.s142;
        this.state.s142 = this.state.s130 & this.state.s142;
        // s145 = s100 XOR (s24 AND NOT s120) is shared by s28 and the s140 chain below, and it
        // stays unchanged until s140 reads it.
        this.state.s145 = this.state.s24 & ~this.state.s120;
        this.state.s145 = this.state.s100 ^ this.state.s145;
        this.state.s28 = this.state.s130 & this.state.s145;
        this.state.s28 = this.state.s9 ^ this.state.s28;
        this.state.s146 = this.state.s24 & this.state.s15;
        this.state.s146 = this.state.s18 ^ this.state.s146;
        this.state.s148 = this.state.s146 ^ this.state.s148;
        this.state.s148 = this.state.s22 & this.state.s148;
        // s146 goes from s77 OR s24 to s24 XOR (s25 OR s77 OR s24), which is (s25 OR s77) AND NOT
        // s24: with s24 = 1100 and s25 OR s77 = 1010, the OR is 1110 and the XOR gives 0010.
        this.state.s146 = this.state.s77 | this.state.s24;
        this.state.s137 = this.state.s25 | this.state.s146;
        this.state.s146 = this.state.s25 | this.state.s146;
        this.state.s146 = this.state.s24 ^ this.state.s146;
        this.state.s110 = this.state.s24 & ~this.state.s18;
        this.state.s110 = this.state.s149 ^ this.state.s110;
        this.state.s70 = this.state.s130 & this.state.s110;
        this.state.s110 = this.state.s110 & ~this.state.s130;
        this.state.s20 = this.state.s24 & ~this.state.s9;
        this.state.s20 = this.state.s150 ^ this.state.s20;
        // s111 = s24 AND s77 seeds s63, s129 and s117, and s63 and s117 are masked by s51 from the
        // s50 fold.
        this.state.s111 = this.state.s24 & this.state.s77;
        this.state.s63 = this.state.s111 & ~this.state.s18;
        this.state.s63 = this.state.s0 ^ this.state.s63;
        this.state.s63 = this.state.s63 & ~this.state.s51;
        this.state.s129 = this.state.s111 & ~this.state.s25;
        this.state.s117 = this.state.s111 ^ this.state.s25;
        this.state.s117 = this.state.s117 | this.state.s18;
        this.state.s117 = this.state.s111 ^ this.state.s117;
        this.state.s117 = this.state.s51 | this.state.s117;
        // s120 XOR (s24 AND NOT s120) equals s120 OR s24: with s24 = 1100 and s120 = 1010, the
        // AND-NOT is 0100 and the XOR gives 1110.
        this.state.s140 = this.state.s24 & ~this.state.s120;
        this.state.s140 = this.state.s120 ^ this.state.s140;
        this.state.s140 = this.state.s140 & ~this.state.s130;
        this.state.s140 = this.state.s145 ^ this.state.s140;
        this.state.s105 = this.state.s140 ^ this.state.s105;
        // s140 = s77 XOR s24 is not written again, so the final step still reads this value.
        this.state.s140 = this.state.s77 ^ this.state.s24;
        this.state.s137 = this.state.s140 ^ this.state.s137;
        this.state.s145 = this.state.s18 & this.state.s137;
        this.state.s145 = this.state.s51 | this.state.s145;
        this.state.s137 = this.state.s18 & ~this.state.s137;
        // s66 = s25 OR s140 is read into s61 before s66 is narrowed by s18 below.
        this.state.s66 = this.state.s25 | this.state.s140;
        this.state.s61 = this.state.s66 | this.state.s18;
        this.state.s61 = this.state.s146 ^ this.state.s61;
        this.state.s117 = this.state.s61 ^ this.state.s117;
        this.state.s117 = this.state.s144 & this.state.s117;
        this.state.s66 = this.state.s66 & ~this.state.s18;
        // s61 is rebuilt as s24 AND NOT s77 for s84 and s146, and then s24 AND NOT s61 reduces to
        // s24 AND s77 before further mixing.
        this.state.s61 = this.state.s24 & ~this.state.s77;
        this.state.s84 = this.state.s61 ^ this.state.s84;
        this.state.s84 = this.state.s84 & ~this.state.s51;
        this.state.s146 = this.state.s61 ^ this.state.s25;
        this.state.s61 = this.state.s24 & ~this.state.s61;
        this.state.s61 = this.state.s25 | this.state.s61;
        this.state.s61 = this.state.s111 ^ this.state.s61;
        this.state.s61 = this.state.s18 & ~this.state.s61;
        this.state.s61 = this.state.s140 ^ this.state.s61;
        // s120 XOR (s24 AND s120) equals s120 AND NOT s24.
        this.state.s94 = this.state.s24 & this.state.s120;
        this.state.s94 = this.state.s120 ^ this.state.s94;
        this.state.s94 = this.state.s130 & ~this.state.s94;
        this.state.s94 = this.state.s91 ^ this.state.s94;
        this.state.s148 = this.state.s94 ^ this.state.s148;
        this.state.s94 = this.state.s24 & ~this.state.s18;
        this.state.s94 = this.state.s150 ^ this.state.s94;
        this.state.s110 = this.state.s94 ^ this.state.s110;
        this.state.s110 = this.state.s22 & ~this.state.s110;
        this.state.s91 = this.state.s130 & ~this.state.s94;
        this.state.s91 = this.state.s20 ^ this.state.s91;
        this.state.s91 = this.state.s22 & this.state.s91;
        // s149 still holds s18 XOR s150 here, and s149 XOR (s24 AND NOT s149) equals s149 OR s24.
        this.state.s20 = this.state.s24 & ~this.state.s149;
        this.state.s20 = this.state.s149 ^ this.state.s20;
        this.state.s64 = this.state.s20 ^ this.state.s64;
        this.state.s64 = this.state.s22 & ~this.state.s64;
        this.state.s64 = this.state.s28 ^ this.state.s64;
        this.state.s64 = this.state.s89 | this.state.s64;
        this.state.s20 = this.state.s130 & ~this.state.s20;
        this.state.s28 = this.state.s24 & ~this.state.s100;
        this.state.s28 = this.state.s149 ^ this.state.s28;
        this.state.s28 = this.state.s130 | this.state.s28;
        this.state.s28 = this.state.s94 ^ this.state.s28;
        this.state.s91 = this.state.s28 ^ this.state.s91;
        this.state.s64 = this.state.s91 ^ this.state.s64;
        // Second and last fold of s23; every gate by s23 since the first fold used that first
        // value.
        this.state.s23 = this.state.s64 ^ this.state.s23;
        this.state.s102 = this.state.s23 & this.state.s102;
        // s64 and s149 are reused to build s9 and a layered term that, after s89 widens it, is
        // folded into s78.
        this.state.s64 = this.state.s24 & ~this.state.s18;
        this.state.s64 = this.state.s9 ^ this.state.s64;
        this.state.s9 = this.state.s130 & ~this.state.s64;
        this.state.s9 = this.state.s64 ^ this.state.s9;
        this.state.s64 = this.state.s24 & this.state.s150;
        this.state.s64 = this.state.s149 ^ this.state.s64;
        this.state.s149 = this.state.s130 & this.state.s64;
        this.state.s149 = this.state.s18 ^ this.state.s149;
        this.state.s149 = this.state.s22 & this.state.s149;
        this.state.s149 = this.state.s142 ^ this.state.s149;
        this.state.s149 = this.state.s89 | this.state.s149;
        this.state.s27 = this.state.s64 ^ this.state.s27;
        this.state.s110 = this.state.s27 ^ this.state.s110;
        this.state.s149 = this.state.s110 ^ this.state.s149;
        this.state.s78 = this.state.s149 ^ this.state.s78;
        // s149 = s71 AND NOT s78, so s110 = s71 AND NOT s149 equals s71 AND s78; the words below
        // are masks of s71, s78, s79 and s81 using the new s78.
        this.state.s149 = this.state.s71 & ~this.state.s78;
        this.state.s110 = this.state.s71 & ~this.state.s149;
        this.state.s93 = this.state.s149 ^ this.state.s93;
        this.state.s93 = this.state.s93 & ~this.state.s81;
        this.state.s93 = this.state.s78 ^ this.state.s93;
        this.state.s27 = this.state.s79 | this.state.s149;
        this.state.s27 = this.state.s71 ^ this.state.s27;
        this.state.s27 = this.state.s81 | this.state.s27;
        this.state.s64 = this.state.s79 | this.state.s149;
        this.state.s142 = this.state.s149 & ~this.state.s79;
        this.state.s91 = this.state.s78 & ~this.state.s71;
        this.state.s28 = this.state.s79 | this.state.s91;
        this.state.s94 = this.state.s79 | this.state.s91;
        this.state.s94 = this.state.s110 ^ this.state.s94;
        this.state.s110 = this.state.s71 | this.state.s91;
        this.state.s28 = this.state.s110 ^ this.state.s28;
        this.state.s28 = this.state.s81 | this.state.s28;
        this.state.s110 = this.state.s110 & ~this.state.s79;
        this.state.s110 = this.state.s78 ^ this.state.s110;
        this.state.s28 = this.state.s110 ^ this.state.s28;
        this.state.s91 = this.state.s91 & ~this.state.s79;
        this.state.s91 = this.state.s149 ^ this.state.s91;
        this.state.s96 = this.state.s91 ^ this.state.s96;
        this.state.s91 = this.state.s71 | this.state.s78;
        this.state.s115 = this.state.s91 ^ this.state.s115;
        this.state.s91 = this.state.s81 & ~this.state.s115;
        this.state.s91 = this.state.s78 ^ this.state.s91;
        this.state.s27 = this.state.s115 ^ this.state.s27;
        this.state.s115 = this.state.s78 ^ this.state.s79;
        this.state.s149 = this.state.s115 | this.state.s81;
        this.state.s149 = this.state.s142 ^ this.state.s149;
        this.state.s115 = this.state.s115 | this.state.s81;
        this.state.s115 = this.state.s94 ^ this.state.s115;
        this.state.s94 = this.state.s78 ^ this.state.s71;
        this.state.s64 = this.state.s94 ^ this.state.s64;
        this.state.s82 = this.state.s64 ^ this.state.s82;
        // s15 still holds s150 OR s18, so s64 = s24 AND (s150 OR s18); the chain ends in a fold
        // into s37.
        this.state.s64 = this.state.s24 & this.state.s15;
        this.state.s20 = this.state.s64 ^ this.state.s20;
        this.state.s20 = this.state.s22 & this.state.s20;
        this.state.s20 = this.state.s67 ^ this.state.s20;
        this.state.s20 = this.state.s20 & ~this.state.s89;
        this.state.s20 = this.state.s105 ^ this.state.s20;
        this.state.s37 = this.state.s20 ^ this.state.s37;
        // Masks of the new s37 with s38 and s40: s20 and s105 both take s37 AND NOT s38, s67, s64
        // and s110 each take s37 AND s38, and s142 is s40 AND (s38 XOR s37).
        this.state.s20 = this.state.s37 & ~this.state.s38;
        this.state.s105 = this.state.s37 & ~this.state.s38;
        this.state.s67 = this.state.s37 & this.state.s38;
        this.state.s64 = this.state.s37 & this.state.s38;
        this.state.s94 = this.state.s37 & this.state.s40;
        this.state.s142 = this.state.s38 ^ this.state.s37;
        this.state.s142 = this.state.s40 & this.state.s142;
        this.state.s110 = this.state.s37 & this.state.s38;
        // s15 is narrowed by s24 and mixed with s100, s70, s22, s9, s89 and s148 before the fold
        // into s152.
        this.state.s15 = this.state.s24 & this.state.s15;
        this.state.s15 = this.state.s100 ^ this.state.s15;
        this.state.s70 = this.state.s15 ^ this.state.s70;
        this.state.s70 = this.state.s22 & ~this.state.s70;
        this.state.s70 = this.state.s9 ^ this.state.s70;
        this.state.s70 = this.state.s70 & ~this.state.s89;
        this.state.s70 = this.state.s148 ^ this.state.s70;
        this.state.s152 = this.state.s70 ^ this.state.s152;
        // s70 = s77 AND NOT s24, so s148 = s70 OR s24 equals s77 OR s24.
        this.state.s70 = this.state.s77 & ~this.state.s24;
        this.state.s148 = this.state.s70 | this.state.s24;
        this.state.s9 = this.state.s148 & ~this.state.s25;
        this.state.s9 = this.state.s77 ^ this.state.s9;
        this.state.s66 = this.state.s9 ^ this.state.s66;
        this.state.s145 = this.state.s66 ^ this.state.s145;
        this.state.s117 = this.state.s145 ^ this.state.s117;
        this.state.s117 = this.state.s117 ^ this.state.s29;
        // Masks of s114 and the new s117: s145 and s15 both take their OR, and s66 and s100 both
        // take s117 AND NOT s114.
        this.state.s145 = this.state.s114 | this.state.s117;
        this.state.s66 = this.state.s117 & ~this.state.s114;
        this.state.s15 = this.state.s114 | this.state.s117;
        this.state.s100 = this.state.s117 & ~this.state.s114;
        this.state.s137 = this.state.s9 ^ this.state.s137;
        this.state.s148 = this.state.s148 & ~this.state.s25;
        this.state.s148 = this.state.s148 & ~this.state.s18;
        this.state.s148 = this.state.s129 ^ this.state.s148;
        this.state.s148 = this.state.s144 & ~this.state.s148;
        this.state.s7 = this.state.s70 ^ this.state.s7;
        this.state.s7 = this.state.s7 | this.state.s18;
        this.state.s7 = this.state.s25 ^ this.state.s7;
        this.state.s7 = this.state.s51 | this.state.s7;
        this.state.s129 = this.state.s25 | this.state.s70;
        this.state.s129 = this.state.s77 ^ this.state.s129;
        this.state.s120 = this.state.s18 & this.state.s129;
        this.state.s120 = this.state.s146 ^ this.state.s120;
        this.state.s120 = this.state.s120 & ~this.state.s51;
        this.state.s120 = this.state.s61 ^ this.state.s120;
        this.state.s129 = this.state.s129 & ~this.state.s18;
        this.state.s129 = this.state.s140 ^ this.state.s129;
        this.state.s7 = this.state.s129 ^ this.state.s7;
        // s70 XOR (s70 AND NOT s25) leaves s70 AND s25: with s70 = 1100 and s25 = 1010 that is
        // 0100, then 1000.
        this.state.s129 = this.state.s70 & ~this.state.s25;
        this.state.s129 = this.state.s70 ^ this.state.s129;
        this.state.s129 = this.state.s18 & this.state.s129;
        this.state.s129 = this.state.s0 ^ this.state.s129;
        this.state.s63 = this.state.s129 ^ this.state.s63;
        this.state.s63 = this.state.s144 & ~this.state.s63;
        this.state.s63 = this.state.s120 ^ this.state.s63;
        // The fold into s98 sets the last masks: with s98 = 1100 and s99 = 1010, s63 and s129 are
        // 0100, s120 is 0110, and s0 and s61 are 1000.
        this.state.s98 = this.state.s63 ^ this.state.s98;
        this.state.s63 = this.state.s98 & ~this.state.s99;
        this.state.s120 = this.state.s99 ^ this.state.s98;
        this.state.s129 = this.state.s98 & ~this.state.s99;
        this.state.s0 = this.state.s98 & this.state.s99;
        this.state.s61 = this.state.s98 & this.state.s99;
        // The final step rebuilds s14 as s140 XOR (s25 OR s70), where s140 is still s77 XOR s24
        // and s70 is s77 AND NOT s24.
        this.state.s14 = this.state.s25 | this.state.s70;
        this.state.s14 = this.state.s140 ^ this.state.s14;
    }
}
