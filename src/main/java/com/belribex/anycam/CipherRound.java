/*
 * Applies a fixed Boolean circuit to the integer words of a shared CipherState object and writes
 * the results back into that same object. A CipherRound holds one reference to the state, given at
 * construction. Its process method ignores both byte arrays and performs 1000 assignments built
 * only from AND, OR, XOR and AND-NOT. Because these operators act bitwise, every bit position of
 * the words computes the same function independently of the others. Many steps XOR a new value
 * into a word's previous content, and many words are reused as scratch, so the result depends on
 * the state before the call and on the exact order of the assignments.
 */
package com.belribex.anycam;

/** One bitwise mixing step over the shared state words; the byte arrays passed in are not used. */
final class CipherRound implements BlockTransform
{
	/**
	 * Reference to the object that process reads and rewrites. The class never copies it, so every
	 * update lands in that object and is visible to any other code holding the same reference. It
	 * is assigned only by the constructor.
	 */
	private CipherState state;

	/**
	 * Stores the reference as given, without checking it. If it is null, construction still
	 * succeeds, but process throws NullPointerException at its first field access.
	 */
	private CipherRound(CipherState state)
	{
		// After this assignment the round has no other state, so two rounds built on the same
		// CipherState mutate the same words.
		this.state = state;
	}

	/** Package-level constructor; the extra argument is ignored. */
	CipherRound(CipherState state, byte unused)
	{
		// Delegating means the state reference is assigned in exactly one place, so rounds built
		// through either constructor behave identically.
		this(state);
	}

	/**
	 * Runs the circuit unconditionally: there are no branches or loops, so each call performs the
	 * same assignments in the same order whatever the word values are. Neither array is touched,
	 * so either may be null or any length. A second call starts from the state the first one left,
	 * so it generally produces different words.
	 */
	@Override
	public final void process(byte[] input, byte[] output)
	{
		// The first three steps build w01 = w04 ^ (w03 & ~(w01 ^ w02)) in place, each reading what
		// the previous step just stored in w01. Bit example: w01=1010 and w02=0110 give 1100; with
		// w03=1110 the AND-NOT gives 0010; with w04=0101 the result is 0111.
		this.state.w01 ^= this.state.w02;
		this.state.w01 = this.state.w03 & ~this.state.w01;
		this.state.w01 = this.state.w04 ^ this.state.w01;
		// Folds the new w01 into w05. XORing the same value again would undo it, so w05's incoming
		// content is kept in mixed form rather than lost. Every later read of w05 sees this
		// updated value.
		this.state.w05 = this.state.w01 ^ this.state.w05;
		// w01 is overwritten now that its value survives inside w05. It keeps w06 | w05 until much
		// further down, where another term is XORed into it.
		this.state.w01 = this.state.w06 | this.state.w05;
		// w04's incoming value was consumed by the first three steps. It now temporarily holds w07
		// | w05 for the next few terms.
		this.state.w04 = this.state.w07 | this.state.w05;
		// w02 becomes w05 & w07, and w08 narrows it to the bits set in w09 as well. Example:
		// w05=1100, w07=1010, w09=1001 gives w02=1000 and w08=1000.
		this.state.w02 = this.state.w05 & this.state.w07;
		this.state.w08 = this.state.w09 & this.state.w02;
		// w10 = w07 ^ w05 selects the w09 terms that follow. It is overwritten further down, so
		// the terms that read this value must come first.
		this.state.w10 = this.state.w07 ^ this.state.w05;
		// Together with the next step this gives w11 = (w07 | w05) ^ (w09 & ~w10), reading the
		// temporary in w04 before w04 is rebuilt.
		this.state.w11 = this.state.w09 & ~this.state.w10;
		this.state.w11 = this.state.w04 ^ this.state.w11;
		// Masking and then XORing with the same word gives w12 = w10 & ~w09, because a ^ (a & b)
		// clears exactly the bits of a that are also set in b. Example: w10=1100, w09=1010: the
		// AND is 1000 and the XOR leaves 0100.
		this.state.w12 = this.state.w09 & this.state.w10;
		this.state.w12 = this.state.w10 ^ this.state.w12;
		// w13 repeats the expression first stored in w11. It needs its own word because w11 was
		// changed by the XOR above.
		this.state.w13 = this.state.w09 & ~this.state.w10;
		this.state.w14 = this.state.w10 ^ this.state.w09;
		// w15 keeps the w09 bits outside w05. w16 XORs the w09-and-w05 bits into the w07 | w05
		// value still held in w04, so it must run before w04 is reassigned on the next lines.
		this.state.w15 = this.state.w09 & ~this.state.w05;
		this.state.w16 = this.state.w09 & this.state.w05;
		this.state.w16 = this.state.w04 ^ this.state.w16;
		// w04 becomes (w09 & w05) ^ (w05 & w07), which is w05 & (w09 ^ w07). Example: w05=1111,
		// w09=1100, w07=1010 gives 0110.
		this.state.w04 = this.state.w09 & this.state.w05;
		this.state.w04 = this.state.w02 ^ this.state.w04;
		// w02 can be reused only after the lines above have read its w05 & w07 value. It now holds
		// w05 & w06, which is later used as a mask against w67.
		this.state.w02 = this.state.w05 & this.state.w06;
		// With w17 = w07 & ~w05, the expression w17 | w05 below reduces to w07 | w05, because the
		// bits of w17 outside w05 are exactly w07's. Example: w07=1010 and w05=0110 give w17=1000
		// and w19=1110.
		this.state.w17 = this.state.w07 & ~this.state.w05;
		this.state.w18 = this.state.w09 & ~this.state.w17;
		this.state.w19 = this.state.w17 | this.state.w05;
		this.state.w20 = this.state.w09 & this.state.w19;
		this.state.w20 = this.state.w17 ^ this.state.w20;
		// w21 absorbs w19 by XOR, so its incoming content still affects the result. w19 and w17
		// are then rebuilt from w09, after every earlier read of their previous values.
		this.state.w21 = this.state.w19 ^ this.state.w21;
		this.state.w19 = this.state.w09 & this.state.w19;
		this.state.w19 = this.state.w10 ^ this.state.w19;
		this.state.w17 = this.state.w09 & ~this.state.w17;
		// w10 is overwritten only now, after w11 to w14 and w19 have read it. It becomes w07 ^
		// (w09 & w05).
		this.state.w10 = this.state.w09 & this.state.w05;
		this.state.w10 = this.state.w07 ^ this.state.w10;
		this.state.w22 = this.state.w09 & ~this.state.w05;
		// With w23 = w05 & ~w07, the next line's w05 & ~w23 equals w05 & w07: removing from w05
		// the bits not in w07 leaves the shared bits. Example: w05=1100 and w07=1010 give w23=0100
		// and w24=1000.
		this.state.w23 = this.state.w05 & ~this.state.w07;
		this.state.w24 = this.state.w05 & ~this.state.w23;
		// Both w18 and the incoming w25 take w05 & w07 by XOR before w24 is reused two lines down.
		this.state.w18 = this.state.w24 ^ this.state.w18;
		this.state.w25 = this.state.w24 ^ this.state.w25;
		// w24, w22, w26 and w27 each combine w23 with w09 or w05 in a different way. w23 itself is
		// kept so that it can be masked by w123 further down.
		this.state.w24 = this.state.w09 & ~this.state.w23;
		this.state.w24 = this.state.w23 ^ this.state.w24;
		this.state.w22 = this.state.w23 ^ this.state.w22;
		this.state.w26 = this.state.w09 & ~this.state.w23;
		this.state.w26 = this.state.w05 ^ this.state.w26;
		this.state.w27 = this.state.w23 ^ this.state.w09;
		// A separate chain starts from w29 ^ w28 and alternates masks and XORs with w31 to w34,
		// ending in w30. w30 is folded into w35, and the new w35 into w36, so these two folds must
		// stay in this order.
		this.state.w28 = this.state.w29 ^ this.state.w28;
		this.state.w30 = this.state.w28 & this.state.w31;
		this.state.w30 = this.state.w32 ^ this.state.w30;
		this.state.w30 = this.state.w33 & ~this.state.w30;
		this.state.w30 = this.state.w34 ^ this.state.w30;
		this.state.w35 = this.state.w30 ^ this.state.w35;
		this.state.w36 = this.state.w35 ^ this.state.w36;
		// w37 is built from w28 in the same masked style, loses its bits set in w39, and is XORed
		// with the w40/w41 fold before being absorbed into w42. Many later steps use w42 as a
		// mask, so they all depend on this block.
		this.state.w37 = this.state.w28 ^ this.state.w37;
		this.state.w37 = this.state.w33 & ~this.state.w37;
		this.state.w37 = this.state.w38 ^ this.state.w37;
		this.state.w37 = this.state.w37 & ~this.state.w39;
		this.state.w40 = this.state.w28 ^ this.state.w40;
		this.state.w41 = this.state.w40 ^ this.state.w41;
		this.state.w37 = this.state.w41 ^ this.state.w37;
		this.state.w42 = this.state.w37 ^ this.state.w42;
		// w43 loses the bits set in the incoming w44, which is read here before w44 itself is
		// changed much further down. The chain runs through w45 and w46 into w49, after which w46
		// is rebuilt as w50 ^ w49.
		this.state.w43 = this.state.w43 & ~this.state.w44;
		this.state.w45 = this.state.w43 ^ this.state.w45;
		this.state.w46 = this.state.w45 ^ this.state.w46;
		this.state.w46 = this.state.w47 & ~this.state.w46;
		this.state.w46 = this.state.w48 ^ this.state.w46;
		this.state.w49 = this.state.w46 ^ this.state.w49;
		this.state.w46 = this.state.w50 ^ this.state.w49;
		// From here many words are rebuilt from w49 combined with their own previous value, XORed
		// with a neighbouring word, and often gated by w54. w54 is not reassigned until near the
		// end of the method, so these gates use its incoming value.
		this.state.w51 = this.state.w49 & ~this.state.w51;
		this.state.w52 = this.state.w49 & this.state.w52;
		this.state.w52 = this.state.w53 ^ this.state.w52;
		this.state.w52 = this.state.w54 & ~this.state.w52;
		this.state.w53 = this.state.w49 & ~this.state.w55;
		this.state.w53 = this.state.w56 ^ this.state.w53;
		this.state.w53 = this.state.w54 & this.state.w53;
		this.state.w56 = this.state.w49 & this.state.w57;
		this.state.w56 = this.state.w58 ^ this.state.w56;
		this.state.w59 = this.state.w49 & this.state.w59;
		this.state.w59 = this.state.w54 & this.state.w59;
		this.state.w59 = this.state.w51 ^ this.state.w59;
		// OR with w60 sets every bit that is set in w60, whatever the other term holds. The same
		// gate is applied to w64 and w53 below. Example: w60=0011 and w59=0100 give 0111.
		this.state.w59 = this.state.w60 | this.state.w59;
		this.state.w61 = this.state.w49 & this.state.w61;
		this.state.w61 = this.state.w62 ^ this.state.w61;
		this.state.w63 = this.state.w49 & this.state.w63;
		this.state.w63 = this.state.w54 & ~this.state.w63;
		// w64 is masked by w49 and by w54, combined with w61, forced on by w60, and finally XORed
		// with w52, which by then also carries the w65 term.
		this.state.w64 = this.state.w49 & ~this.state.w64;
		this.state.w64 = this.state.w50 ^ this.state.w64;
		this.state.w64 = this.state.w54 & ~this.state.w64;
		this.state.w64 = this.state.w61 ^ this.state.w64;
		this.state.w64 = this.state.w60 | this.state.w64;
		this.state.w65 = this.state.w49 & ~this.state.w65;
		this.state.w65 = this.state.w66 ^ this.state.w65;
		this.state.w52 = this.state.w65 ^ this.state.w52;
		this.state.w64 = this.state.w52 ^ this.state.w64;
		// The sum is folded into w67. w02 then keeps only the w67 bits outside its w05 & w06
		// value.
		this.state.w67 = this.state.w64 ^ this.state.w67;
		this.state.w02 = this.state.w67 & ~this.state.w02;
		// w67 and w36 are expanded into w67 & ~w36, w36 | w67, (w36 | w67) & ~w36, which again
		// equals w67 & ~w36, w67 & w36, and w36 & ~w67. Example: w67=1100 and w36=1010 give 0100,
		// 1110, 0100, 1000 and 0010.
		this.state.w64 = this.state.w67 & ~this.state.w36;
		this.state.w52 = this.state.w36 | this.state.w67;
		this.state.w65 = this.state.w52 & ~this.state.w36;
		this.state.w66 = this.state.w67 & this.state.w36;
		this.state.w61 = this.state.w36 & ~this.state.w67;
		// w68 and w70 are built like the terms above and joined into w53, which is forced on by
		// w60 before the fold into w72. w25 then keeps only the w72 bits that its previous value
		// does not set.
		this.state.w68 = this.state.w49 & this.state.w68;
		this.state.w68 = this.state.w69 ^ this.state.w68;
		this.state.w53 = this.state.w68 ^ this.state.w53;
		this.state.w53 = this.state.w60 | this.state.w53;
		this.state.w70 = this.state.w49 & ~this.state.w70;
		this.state.w70 = this.state.w71 ^ this.state.w70;
		this.state.w70 = this.state.w54 & this.state.w70;
		this.state.w70 = this.state.w56 ^ this.state.w70;
		this.state.w53 = this.state.w70 ^ this.state.w53;
		this.state.w72 = this.state.w53 ^ this.state.w72;
		this.state.w25 = this.state.w72 & ~this.state.w25;
		// The w73, w75 and w77 terms end in a fold into w79. w77 is then reused to hold w79 | w80,
		// so its chain value survives only inside w79.
		this.state.w73 = this.state.w49 & this.state.w73;
		this.state.w73 = this.state.w74 ^ this.state.w73;
		this.state.w73 = this.state.w54 & this.state.w73;
		this.state.w73 = this.state.w46 ^ this.state.w73;
		this.state.w75 = this.state.w49 & ~this.state.w75;
		this.state.w75 = this.state.w76 ^ this.state.w75;
		this.state.w77 = this.state.w49 & ~this.state.w77;
		this.state.w77 = this.state.w78 ^ this.state.w77;
		this.state.w77 = this.state.w54 & ~this.state.w77;
		this.state.w77 = this.state.w75 ^ this.state.w77;
		this.state.w77 = this.state.w77 & ~this.state.w60;
		this.state.w77 = this.state.w73 ^ this.state.w77;
		this.state.w79 = this.state.w77 ^ this.state.w79;
		this.state.w77 = this.state.w79 | this.state.w80;
		// w81 clears its bits where w49 is set and XORs in w62. Through w63 and w59, which still
		// holds its w60-gated value, it reaches the fold into w82.
		this.state.w81 = this.state.w81 & ~this.state.w49;
		this.state.w81 = this.state.w62 ^ this.state.w81;
		this.state.w63 = this.state.w81 ^ this.state.w63;
		this.state.w59 = this.state.w63 ^ this.state.w59;
		this.state.w82 = this.state.w59 ^ this.state.w82;
		// w83 is cleared where w43 is set, masked against w84, XORed with w85, and folded through
		// w86 into w87. Many lines of the long block below read w87, so a change here spreads
		// widely.
		this.state.w83 = this.state.w83 & ~this.state.w43;
		this.state.w83 = this.state.w84 & ~this.state.w83;
		this.state.w83 = this.state.w85 ^ this.state.w83;
		this.state.w86 = this.state.w83 ^ this.state.w86;
		this.state.w87 = this.state.w86 ^ this.state.w87;
		// w86 becomes w89 ^ (w87 & ~w88). The next two lines start from that same value: w83 keeps
		// its bits outside w90, while w86 gains every bit of w90.
		this.state.w86 = this.state.w87 & ~this.state.w88;
		this.state.w86 = this.state.w89 ^ this.state.w86;
		this.state.w83 = this.state.w86 & ~this.state.w90;
		this.state.w86 = this.state.w90 | this.state.w86;
		// Words in this block are rebuilt from w87 combined with w03, w89, w91 and similar inputs.
		// w97 is first used as an input to w100 and only then replaced by w91 ^ (w87 & ~w03), so
		// that pair of steps must stay in order.
		this.state.w85 = this.state.w91 ^ this.state.w87;
		this.state.w59 = this.state.w85 & ~this.state.w90;
		this.state.w92 = this.state.w85 ^ this.state.w92;
		this.state.w63 = this.state.w93 ^ this.state.w87;
		this.state.w63 = this.state.w63 & ~this.state.w90;
		this.state.w81 = this.state.w87 & this.state.w03;
		this.state.w81 = this.state.w89 ^ this.state.w81;
		this.state.w94 = this.state.w94 | this.state.w87;
		this.state.w94 = this.state.w95 ^ this.state.w94;
		this.state.w96 = this.state.w87 | this.state.w96;
		this.state.w96 = this.state.w97 ^ this.state.w96;
		this.state.w96 = this.state.w98 | this.state.w96;
		this.state.w97 = this.state.w99 ^ this.state.w87;
		this.state.w100 = this.state.w97 ^ this.state.w100;
		this.state.w97 = this.state.w87 & ~this.state.w03;
		this.state.w97 = this.state.w91 ^ this.state.w97;
		// Terms built from w87, w104, w105, w109 and other words are combined under the masks w98,
		// w112 and w90. The w75 chain is folded into w113, which later gates terms in the w84 and
		// w179 blocks.
		this.state.w101 = this.state.w101 | this.state.w87;
		this.state.w101 = this.state.w102 ^ this.state.w101;
		this.state.w95 = this.state.w103 | this.state.w87;
		this.state.w95 = this.state.w98 | this.state.w95;
		this.state.w62 = this.state.w87 & this.state.w89;
		this.state.w73 = this.state.w62 & ~this.state.w90;
		this.state.w75 = this.state.w87 & this.state.w104;
		this.state.w75 = this.state.w104 ^ this.state.w75;
		this.state.w59 = this.state.w75 ^ this.state.w59;
		this.state.w75 = this.state.w87 & ~this.state.w105;
		this.state.w75 = this.state.w89 ^ this.state.w75;
		this.state.w83 = this.state.w75 ^ this.state.w83;
		this.state.w83 = this.state.w106 | this.state.w83;
		this.state.w107 = this.state.w87 & this.state.w107;
		this.state.w107 = this.state.w108 ^ this.state.w107;
		this.state.w75 = this.state.w109 & ~this.state.w87;
		this.state.w75 = this.state.w110 ^ this.state.w75;
		this.state.w75 = this.state.w75 & ~this.state.w98;
		this.state.w75 = this.state.w111 ^ this.state.w75;
		this.state.w75 = this.state.w112 & ~this.state.w75;
		this.state.w75 = this.state.w100 ^ this.state.w75;
		this.state.w113 = this.state.w75 ^ this.state.w113;
		// w100 is rebuilt now that its earlier value has been consumed. It passes through three
		// AND-NOT masks, by w90, w106 and w114 in turn, and is finally forced on by w114.
		this.state.w75 = this.state.w87 & this.state.w104;
		this.state.w75 = this.state.w75 & ~this.state.w90;
		this.state.w100 = this.state.w87 & ~this.state.w104;
		this.state.w100 = this.state.w89 ^ this.state.w100;
		this.state.w100 = this.state.w100 & ~this.state.w90;
		this.state.w100 = this.state.w97 ^ this.state.w100;
		this.state.w100 = this.state.w100 & ~this.state.w106;
		this.state.w100 = this.state.w81 ^ this.state.w100;
		this.state.w100 = this.state.w114 | this.state.w100;
		// w81 is reassigned twice here: first as w87 & w108 to feed w95, then as w115 ^ (w87 &
		// ~w03) to feed w97 and w75.
		this.state.w81 = this.state.w87 & this.state.w108;
		this.state.w95 = this.state.w81 ^ this.state.w95;
		this.state.w95 = this.state.w112 & this.state.w95;
		this.state.w81 = this.state.w87 & ~this.state.w03;
		this.state.w81 = this.state.w115 ^ this.state.w81;
		this.state.w97 = this.state.w90 | this.state.w81;
		this.state.w75 = this.state.w81 ^ this.state.w75;
		// The w116, w63, w118 and w99 terms follow the same pattern. w118's value reaches w120 by
		// XOR before w118 is read again for w105, and the w99 sum is folded into w121.
		this.state.w116 = this.state.w116 | this.state.w87;
		this.state.w116 = this.state.w117 ^ this.state.w116;
		this.state.w116 = this.state.w116 & ~this.state.w98;
		this.state.w116 = this.state.w94 ^ this.state.w116;
		this.state.w94 = this.state.w87 & this.state.w03;
		this.state.w94 = this.state.w115 ^ this.state.w94;
		this.state.w63 = this.state.w94 ^ this.state.w63;
		this.state.w63 = this.state.w106 | this.state.w63;
		this.state.w63 = this.state.w59 ^ this.state.w63;
		this.state.w63 = this.state.w63 | this.state.w114;
		this.state.w59 = this.state.w87 & this.state.w91;
		this.state.w59 = this.state.w115 ^ this.state.w59;
		this.state.w118 = this.state.w87 & this.state.w118;
		this.state.w118 = this.state.w119 ^ this.state.w118;
		this.state.w96 = this.state.w118 ^ this.state.w96;
		this.state.w118 = this.state.w87 & ~this.state.w115;
		this.state.w118 = this.state.w91 ^ this.state.w118;
		this.state.w120 = this.state.w118 ^ this.state.w120;
		this.state.w73 = this.state.w118 ^ this.state.w73;
		this.state.w73 = this.state.w73 & ~this.state.w106;
		this.state.w99 = this.state.w99 | this.state.w87;
		this.state.w99 = this.state.w119 ^ this.state.w99;
		this.state.w99 = this.state.w98 | this.state.w99;
		this.state.w99 = this.state.w101 ^ this.state.w99;
		this.state.w99 = this.state.w112 & this.state.w99;
		this.state.w99 = this.state.w96 ^ this.state.w99;
		this.state.w121 = this.state.w99 ^ this.state.w121;
		// w105 is overwritten after its incoming value was read in the w75 step above. It now
		// carries a term masked by ~w106 and forced on by w114, while w99 gets a parallel term
		// whose w114 bits are cleared instead.
		this.state.w99 = this.state.w87 & this.state.w104;
		this.state.w99 = this.state.w105 ^ this.state.w99;
		this.state.w105 = this.state.w90 & ~this.state.w99;
		this.state.w105 = this.state.w118 ^ this.state.w105;
		this.state.w105 = this.state.w105 & ~this.state.w106;
		this.state.w105 = this.state.w75 ^ this.state.w105;
		this.state.w105 = this.state.w114 | this.state.w105;
		this.state.w99 = this.state.w90 | this.state.w99;
		this.state.w99 = this.state.w62 ^ this.state.w99;
		this.state.w99 = this.state.w106 | this.state.w99;
		this.state.w99 = this.state.w120 ^ this.state.w99;
		this.state.w99 = this.state.w99 & ~this.state.w114;
		// Results from several terms meet in w100, which is folded into w122. w122 then drives the
		// small block that follows.
		this.state.w120 = this.state.w87 & ~this.state.w88;
		this.state.w120 = this.state.w90 | this.state.w120;
		this.state.w120 = this.state.w59 ^ this.state.w120;
		this.state.w83 = this.state.w120 ^ this.state.w83;
		this.state.w100 = this.state.w83 ^ this.state.w100;
		this.state.w122 = this.state.w100 ^ this.state.w122;
		// w62 and w120 both receive w80 & ~w122 and are later changed in different ways. w75 =
		// w122 ^ (w80 & w122) reduces to w122 & ~w80; for example, w122=1100 and w80=1010 give
		// 0100.
		this.state.w100 = this.state.w122 ^ this.state.w80;
		this.state.w83 = this.state.w100 & ~this.state.w07;
		this.state.w120 = this.state.w80 & ~this.state.w122;
		this.state.w59 = this.state.w120 & this.state.w07;
		this.state.w62 = this.state.w80 & ~this.state.w122;
		this.state.w75 = this.state.w80 & this.state.w122;
		this.state.w75 = this.state.w122 ^ this.state.w75;
		this.state.w83 = this.state.w75 ^ this.state.w83;
		this.state.w83 = this.state.w42 & ~this.state.w83;
		// The w109 chain is folded into w123, which then gates many of the words built at the
		// start of the method. This ties those early terms to the later ones.
		this.state.w109 = this.state.w87 & ~this.state.w109;
		this.state.w109 = this.state.w108 ^ this.state.w109;
		this.state.w109 = this.state.w98 | this.state.w109;
		this.state.w109 = this.state.w107 ^ this.state.w109;
		this.state.w109 = this.state.w112 & ~this.state.w109;
		this.state.w109 = this.state.w116 ^ this.state.w109;
		this.state.w123 = this.state.w109 ^ this.state.w123;
		// w04 and w17 are rebuilt from the early terms using w123 and w72, masked by w42, and
		// folded into w181. w25 also receives the w17 term.
		this.state.w04 = this.state.w04 & this.state.w123;
		this.state.w04 = this.state.w11 ^ this.state.w04;
		this.state.w04 = this.state.w72 & ~this.state.w04;
		this.state.w17 = this.state.w123 | this.state.w17;
		this.state.w17 = this.state.w11 ^ this.state.w17;
		this.state.w25 = this.state.w17 ^ this.state.w25;
		this.state.w15 = this.state.w15 & ~this.state.w123;
		this.state.w15 = this.state.w21 ^ this.state.w15;
		this.state.w15 = this.state.w72 & this.state.w15;
		this.state.w17 = this.state.w18 & this.state.w123;
		this.state.w17 = this.state.w13 ^ this.state.w17;
		this.state.w04 = this.state.w17 ^ this.state.w04;
		this.state.w04 = this.state.w42 & ~this.state.w04;
		this.state.w04 = this.state.w25 ^ this.state.w04;
		this.state.w181 = this.state.w04 ^ this.state.w181;
		// The early words w18, w20, w22, w23, w24, w26 and w27 are reshaped by w123, gated by w72
		// and w42, and folded into w125 and w60. w27 ends with w112 XORed in and is later paired
		// with w137.
		this.state.w04 = this.state.w123 & this.state.w21;
		this.state.w04 = this.state.w07 ^ this.state.w04;
		this.state.w27 = this.state.w123 & ~this.state.w27;
		this.state.w27 = this.state.w124 ^ this.state.w27;
		this.state.w27 = this.state.w72 & ~this.state.w27;
		this.state.w23 = this.state.w23 & this.state.w123;
		this.state.w23 = this.state.w20 ^ this.state.w23;
		this.state.w23 = this.state.w72 & ~this.state.w23;
		this.state.w23 = this.state.w04 ^ this.state.w23;
		this.state.w04 = this.state.w22 & this.state.w123;
		this.state.w04 = this.state.w24 ^ this.state.w04;
		this.state.w04 = this.state.w72 & this.state.w04;
		this.state.w24 = this.state.w123 | this.state.w07;
		this.state.w24 = this.state.w14 ^ this.state.w24;
		this.state.w20 = this.state.w123 & ~this.state.w14;
		this.state.w20 = this.state.w10 ^ this.state.w20;
		this.state.w20 = this.state.w72 & this.state.w20;
		this.state.w20 = this.state.w24 ^ this.state.w20;
		this.state.w26 = this.state.w26 & ~this.state.w123;
		this.state.w26 = this.state.w21 ^ this.state.w26;
		this.state.w18 = this.state.w123 & ~this.state.w18;
		this.state.w18 = this.state.w07 ^ this.state.w18;
		this.state.w27 = this.state.w18 ^ this.state.w27;
		this.state.w27 = this.state.w42 & ~this.state.w27;
		this.state.w27 = this.state.w20 ^ this.state.w27;
		this.state.w27 = this.state.w27 ^ this.state.w112;
		this.state.w16 = this.state.w123 & ~this.state.w16;
		this.state.w16 = this.state.w14 ^ this.state.w16;
		this.state.w15 = this.state.w16 ^ this.state.w15;
		this.state.w08 = this.state.w08 & this.state.w123;
		this.state.w08 = this.state.w12 ^ this.state.w08;
		this.state.w04 = this.state.w08 ^ this.state.w04;
		this.state.w04 = this.state.w42 & ~this.state.w04;
		this.state.w04 = this.state.w23 ^ this.state.w04;
		this.state.w125 = this.state.w04 ^ this.state.w125;
		this.state.w22 = this.state.w22 & this.state.w123;
		this.state.w22 = this.state.w19 ^ this.state.w22;
		this.state.w22 = this.state.w72 & ~this.state.w22;
		this.state.w22 = this.state.w26 ^ this.state.w22;
		this.state.w22 = this.state.w42 & this.state.w22;
		this.state.w22 = this.state.w15 ^ this.state.w22;
		this.state.w60 = this.state.w22 ^ this.state.w60;
		// w102, w103, w85 and w93 are rebuilt from w87. The w73 sum reaches w99, which is folded
		// into w44, so w44 changes only after its earlier read as a mask.
		this.state.w102 = this.state.w87 & ~this.state.w102;
		this.state.w102 = this.state.w103 ^ this.state.w102;
		this.state.w102 = this.state.w102 & ~this.state.w98;
		this.state.w103 = this.state.w87 & ~this.state.w104;
		this.state.w103 = this.state.w115 ^ this.state.w103;
		this.state.w103 = this.state.w103 & this.state.w90;
		this.state.w103 = this.state.w85 ^ this.state.w103;
		this.state.w85 = this.state.w87 & ~this.state.w03;
		this.state.w85 = this.state.w93 ^ this.state.w85;
		this.state.w97 = this.state.w85 ^ this.state.w97;
		this.state.w73 = this.state.w97 ^ this.state.w73;
		this.state.w99 = this.state.w73 ^ this.state.w99;
		this.state.w44 = this.state.w99 ^ this.state.w44;
		this.state.w93 = this.state.w87 & this.state.w93;
		this.state.w93 = this.state.w104 ^ this.state.w93;
		this.state.w93 = this.state.w90 | this.state.w93;
		this.state.w93 = this.state.w81 ^ this.state.w93;
		this.state.w93 = this.state.w93 & ~this.state.w106;
		this.state.w93 = this.state.w103 ^ this.state.w93;
		this.state.w105 = this.state.w93 ^ this.state.w105;
		this.state.w126 = this.state.w105 ^ this.state.w126;
		// w126 is read twice right after its fold: w105 becomes w126 | w127 and w93 becomes w128 &
		// ~w126.
		this.state.w105 = this.state.w126 | this.state.w127;
		this.state.w93 = this.state.w128 & ~this.state.w126;
		// The w88 and w86 terms reach w63 and are folded into w130. Like w67 before it, w130 then
		// drives the block that follows.
		this.state.w88 = this.state.w87 & ~this.state.w88;
		this.state.w88 = this.state.w129 ^ this.state.w88;
		this.state.w86 = this.state.w88 ^ this.state.w86;
		this.state.w86 = this.state.w106 | this.state.w86;
		this.state.w86 = this.state.w92 ^ this.state.w86;
		this.state.w63 = this.state.w86 ^ this.state.w63;
		this.state.w130 = this.state.w63 ^ this.state.w130;
		// w63 keeps the w130 bits outside w67. w86, w88, w12 and w24 all start as w130 & w67 and
		// are then XORed with different words.
		this.state.w63 = this.state.w130 & ~this.state.w67;
		this.state.w86 = this.state.w130 & this.state.w67;
		this.state.w86 = this.state.w36 ^ this.state.w86;
		this.state.w92 = this.state.w130 & this.state.w66;
		this.state.w88 = this.state.w130 & this.state.w67;
		this.state.w88 = this.state.w52 ^ this.state.w88;
		// w129 keeps the w05 bits outside w130, a mask used later in the w153 terms.
		this.state.w129 = this.state.w05 & ~this.state.w130;
		this.state.w103 = this.state.w130 & ~this.state.w06;
		this.state.w81 = this.state.w130 & this.state.w61;
		this.state.w81 = this.state.w66 ^ this.state.w81;
		this.state.w99 = this.state.w130 & ~this.state.w67;
		this.state.w99 = this.state.w66 ^ this.state.w99;
		this.state.w73 = this.state.w130 & ~this.state.w36;
		this.state.w73 = this.state.w52 ^ this.state.w73;
		this.state.w97 = this.state.w65 ^ this.state.w130;
		// w115 = (w130 | w05) & ~w05 reduces to w130 & ~w05. Example: w130=1100 and w05=1010 give
		// an OR of 1110, and the mask leaves 0100.
		this.state.w85 = this.state.w130 | this.state.w05;
		this.state.w115 = this.state.w85 & ~this.state.w05;
		this.state.w22 = this.state.w06 | this.state.w85;
		this.state.w15 = this.state.w85 & ~this.state.w06;
		// w19 = w05 & ~(w130 & w05) equals w05 & ~w130, the same value that w129 took above.
		this.state.w26 = this.state.w130 & this.state.w05;
		this.state.w19 = this.state.w05 & ~this.state.w26;
		this.state.w04 = this.state.w19 & ~this.state.w06;
		this.state.w23 = this.state.w06 | this.state.w19;
		this.state.w08 = this.state.w52 ^ this.state.w130;
		this.state.w12 = this.state.w130 & this.state.w67;
		this.state.w16 = this.state.w130 ^ this.state.w05;
		this.state.w14 = this.state.w130 & ~this.state.w66;
		this.state.w14 = this.state.w67 ^ this.state.w14;
		// w65 still holds w67 & ~w36 from the pair block, because neither source has changed since
		// then. It is read as its own mask before being replaced.
		this.state.w65 = this.state.w130 & ~this.state.w65;
		this.state.w65 = this.state.w36 ^ this.state.w65;
		this.state.w20 = this.state.w130 & this.state.w61;
		this.state.w20 = this.state.w67 ^ this.state.w20;
		this.state.w18 = this.state.w130 & ~this.state.w05;
		this.state.w18 = this.state.w18 & ~this.state.w06;
		this.state.w21 = this.state.w130 & this.state.w64;
		this.state.w21 = this.state.w66 ^ this.state.w21;
		this.state.w24 = this.state.w130 & this.state.w67;
		this.state.w24 = this.state.w66 ^ this.state.w24;
		// w66 is rebuilt from w87 only after every w130 term above has read its w67 & w36 value.
		// The chain then ends in w131.
		this.state.w66 = this.state.w87 & ~this.state.w104;
		this.state.w66 = this.state.w111 ^ this.state.w66;
		this.state.w102 = this.state.w66 ^ this.state.w102;
		this.state.w95 = this.state.w102 ^ this.state.w95;
		this.state.w131 = this.state.w95 ^ this.state.w131;
		// w131 now splits each term, which is built as term & ~w131 or w131 & term. Terms are then
		// either masked by ~w132 or forced on by w132, and gated by w133 before being folded into
		// w134, w135, w136 and w137 in turn.
		this.state.w95 = this.state.w131 & ~this.state.w67;
		this.state.w95 = this.state.w86 ^ this.state.w95;
		this.state.w20 = this.state.w20 & ~this.state.w131;
		this.state.w20 = this.state.w08 ^ this.state.w20;
		this.state.w08 = this.state.w92 & ~this.state.w131;
		this.state.w08 = this.state.w36 ^ this.state.w08;
		this.state.w08 = this.state.w08 & ~this.state.w132;
		this.state.w21 = this.state.w21 & ~this.state.w131;
		this.state.w21 = this.state.w12 ^ this.state.w21;
		this.state.w52 = this.state.w52 | this.state.w131;
		this.state.w52 = this.state.w88 ^ this.state.w52;
		this.state.w52 = this.state.w52 & ~this.state.w132;
		this.state.w88 = this.state.w24 & ~this.state.w131;
		this.state.w88 = this.state.w61 ^ this.state.w88;
		this.state.w88 = this.state.w88 & ~this.state.w132;
		// w61 combines the w64 and w24 terms, is cleared where w132 is set, adds the w21 term, and
		// keeps only the w133 bits outside the result.
		this.state.w61 = this.state.w64 & ~this.state.w131;
		this.state.w61 = this.state.w24 ^ this.state.w61;
		this.state.w61 = this.state.w61 & ~this.state.w132;
		this.state.w61 = this.state.w21 ^ this.state.w61;
		this.state.w61 = this.state.w133 & ~this.state.w61;
		this.state.w21 = this.state.w131 & ~this.state.w67;
		this.state.w21 = this.state.w64 ^ this.state.w21;
		this.state.w64 = this.state.w81 & ~this.state.w131;
		this.state.w64 = this.state.w65 ^ this.state.w64;
		this.state.w88 = this.state.w64 ^ this.state.w88;
		this.state.w88 = this.state.w133 & ~this.state.w88;
		this.state.w64 = this.state.w82 & ~this.state.w131;
		this.state.w65 = this.state.w131 | this.state.w97;
		this.state.w65 = this.state.w65 & ~this.state.w132;
		this.state.w73 = this.state.w73 | this.state.w131;
		this.state.w73 = this.state.w99 ^ this.state.w73;
		this.state.w73 = this.state.w132 | this.state.w73;
		this.state.w73 = this.state.w95 ^ this.state.w73;
		this.state.w61 = this.state.w73 ^ this.state.w61;
		this.state.w134 = this.state.w61 ^ this.state.w134;
		// w61 is rebuilt from w131 & w63 after its earlier value was folded into w134. Its final
		// fold further down ends in w137.
		this.state.w61 = this.state.w131 & this.state.w63;
		this.state.w61 = this.state.w61 & ~this.state.w132;
		this.state.w61 = this.state.w21 ^ this.state.w61;
		this.state.w61 = this.state.w133 & ~this.state.w61;
		this.state.w21 = this.state.w14 & ~this.state.w131;
		this.state.w21 = this.state.w86 ^ this.state.w21;
		this.state.w65 = this.state.w21 ^ this.state.w65;
		this.state.w88 = this.state.w65 ^ this.state.w88;
		this.state.w135 = this.state.w88 ^ this.state.w135;
		this.state.w92 = this.state.w131 & ~this.state.w92;
		this.state.w92 = this.state.w14 ^ this.state.w92;
		this.state.w08 = this.state.w92 ^ this.state.w08;
		this.state.w97 = this.state.w131 & ~this.state.w97;
		this.state.w97 = this.state.w86 ^ this.state.w97;
		this.state.w52 = this.state.w97 ^ this.state.w52;
		this.state.w52 = this.state.w133 & ~this.state.w52;
		this.state.w52 = this.state.w08 ^ this.state.w52;
		this.state.w136 = this.state.w52 ^ this.state.w136;
		this.state.w63 = this.state.w131 & this.state.w63;
		this.state.w63 = this.state.w81 ^ this.state.w63;
		this.state.w63 = this.state.w132 | this.state.w63;
		this.state.w63 = this.state.w20 ^ this.state.w63;
		this.state.w61 = this.state.w63 ^ this.state.w61;
		this.state.w137 = this.state.w61 ^ this.state.w137;
		// w27 and w137 are expanded into their OR, their XOR, w27 & ~w137, that value OR w137
		// (again the OR), w137 & ~w27, w137 & ~(w137 & ~w27) (which equals the AND), and the AND
		// itself. Example: w27=1100 and w137=1010 give 1110, 0110, 0100, 1110, 0010, 1000 and
		// 1000.
		this.state.w61 = this.state.w27 | this.state.w137;
		this.state.w63 = this.state.w27 ^ this.state.w137;
		this.state.w20 = this.state.w27 & ~this.state.w137;
		this.state.w81 = this.state.w20 | this.state.w137;
		this.state.w52 = this.state.w137 & ~this.state.w27;
		this.state.w08 = this.state.w137 & ~this.state.w52;
		this.state.w97 = this.state.w137 & this.state.w27;
		// A chain starting from w43 and w138 reaches w141 and then w142. Together with w98, w143
		// and w112, w142 drives the next block.
		this.state.w138 = this.state.w43 ^ this.state.w138;
		this.state.w139 = this.state.w138 ^ this.state.w139;
		this.state.w139 = this.state.w84 & ~this.state.w139;
		this.state.w139 = this.state.w140 ^ this.state.w139;
		this.state.w141 = this.state.w139 ^ this.state.w141;
		this.state.w142 = this.state.w141 ^ this.state.w142;
		// w139 and w141 receive the same value, (w142 & ~w98) & ~w143, and are then changed
		// separately.
		this.state.w141 = this.state.w142 & ~this.state.w98;
		this.state.w139 = this.state.w141 & ~this.state.w143;
		this.state.w141 = this.state.w141 & ~this.state.w143;
		// w140 = w98 | w142. The next two lines give w138 = (w143 | w140) ^ w140, which reduces to
		// w143 & ~w140.
		this.state.w140 = this.state.w98 | this.state.w142;
		this.state.w138 = this.state.w143 | this.state.w140;
		this.state.w138 = this.state.w140 ^ this.state.w138;
		this.state.w144 = this.state.w138 ^ this.state.w144;
		this.state.w144 = this.state.w145 | this.state.w144;
		// Terms in w144, w146, w148 and w149 come from w140, w141 and w143, with w147 clearing
		// bits and w145 forcing them on. w141 is rebuilt several times, so each read takes its
		// most recent value.
		this.state.w138 = this.state.w140 & ~this.state.w98;
		this.state.w138 = this.state.w143 | this.state.w138;
		this.state.w141 = this.state.w140 ^ this.state.w141;
		this.state.w141 = this.state.w112 & ~this.state.w141;
		this.state.w141 = this.state.w98 ^ this.state.w141;
		this.state.w146 = this.state.w141 ^ this.state.w146;
		this.state.w146 = this.state.w147 | this.state.w146;
		this.state.w141 = this.state.w98 & ~this.state.w142;
		this.state.w148 = this.state.w141 ^ this.state.w148;
		this.state.w148 = this.state.w112 & this.state.w148;
		this.state.w144 = this.state.w148 ^ this.state.w144;
		this.state.w144 = this.state.w144 & ~this.state.w147;
		this.state.w148 = this.state.w141 & ~this.state.w143;
		this.state.w148 = this.state.w148 & ~this.state.w112;
		this.state.w148 = this.state.w145 | this.state.w148;
		this.state.w141 = this.state.w141 & ~this.state.w143;
		this.state.w141 = this.state.w140 ^ this.state.w141;
		this.state.w149 = this.state.w141 ^ this.state.w149;
		this.state.w149 = this.state.w145 | this.state.w149;
		// w141 becomes w142 ^ w98 and w92 becomes w142 & w98. Both feed the w43, w139, w150, w14
		// and w151 terms below.
		this.state.w141 = this.state.w142 ^ this.state.w98;
		this.state.w43 = this.state.w143 | this.state.w141;
		this.state.w43 = this.state.w140 ^ this.state.w43;
		this.state.w86 = this.state.w112 & ~this.state.w43;
		this.state.w139 = this.state.w141 ^ this.state.w139;
		this.state.w139 = this.state.w112 | this.state.w139;
		this.state.w92 = this.state.w142 & this.state.w98;
		this.state.w150 = this.state.w92 ^ this.state.w150;
		this.state.w150 = this.state.w145 | this.state.w150;
		this.state.w14 = this.state.w92 & ~this.state.w143;
		this.state.w14 = this.state.w140 ^ this.state.w14;
		this.state.w14 = this.state.w145 | this.state.w14;
		// w88 = (w143 | w92) ^ w92 reduces to w143 & ~w92 before it is XORed into w151.
		this.state.w88 = this.state.w143 | this.state.w92;
		this.state.w88 = this.state.w92 ^ this.state.w88;
		this.state.w151 = this.state.w88 ^ this.state.w151;
		this.state.w151 = this.state.w145 | this.state.w151;
		this.state.w88 = this.state.w92 & this.state.w112;
		this.state.w65 = this.state.w143 | this.state.w92;
		this.state.w65 = this.state.w141 ^ this.state.w65;
		this.state.w88 = this.state.w65 ^ this.state.w88;
		this.state.w148 = this.state.w88 ^ this.state.w148;
		// Because w92 is w142 & w98, w88 = w98 & ~w92 equals w98 & ~w142. The terms built from it
		// end up in w14 and w138, and from there in w152, w150 and w146, which fold into w153.
		this.state.w88 = this.state.w98 & ~this.state.w92;
		this.state.w65 = this.state.w143 | this.state.w88;
		this.state.w65 = this.state.w112 & ~this.state.w65;
		this.state.w21 = this.state.w143 | this.state.w88;
		this.state.w21 = this.state.w140 ^ this.state.w21;
		this.state.w65 = this.state.w21 ^ this.state.w65;
		this.state.w14 = this.state.w65 ^ this.state.w14;
		this.state.w14 = this.state.w14 & ~this.state.w147;
		this.state.w138 = this.state.w88 ^ this.state.w138;
		this.state.w152 = this.state.w138 ^ this.state.w152;
		this.state.w150 = this.state.w152 ^ this.state.w150;
		this.state.w146 = this.state.w150 ^ this.state.w146;
		this.state.w153 = this.state.w146 ^ this.state.w153;
		// w146 = w115 ^ w153. The next two lines give w152 = w146 ^ (w146 & w06), which reduces to
		// w146 & ~w06, and then keep the w67 bits outside it.
		this.state.w146 = this.state.w115 ^ this.state.w153;
		this.state.w150 = this.state.w06 | this.state.w146;
		this.state.w152 = this.state.w146 & this.state.w06;
		this.state.w152 = this.state.w146 ^ this.state.w152;
		this.state.w152 = this.state.w67 & ~this.state.w152;
		this.state.w146 = this.state.w153 & ~this.state.w26;
		this.state.w146 = this.state.w85 ^ this.state.w146;
		this.state.w103 = this.state.w146 ^ this.state.w103;
		// Terms of w153 with w16, w85, w26 and w130 are gated by w67 and then by w09, and
		// collected into w150, w103 and w04.
		this.state.w103 = this.state.w67 & ~this.state.w103;
		this.state.w88 = this.state.w153 & this.state.w16;
		this.state.w88 = this.state.w85 ^ this.state.w88;
		this.state.w88 = this.state.w06 | this.state.w88;
		this.state.w65 = this.state.w153 & ~this.state.w85;
		this.state.w65 = this.state.w129 ^ this.state.w65;
		this.state.w150 = this.state.w65 ^ this.state.w150;
		this.state.w150 = this.state.w67 & ~this.state.w150;
		this.state.w65 = this.state.w153 & this.state.w130;
		this.state.w88 = this.state.w65 ^ this.state.w88;
		this.state.w150 = this.state.w88 ^ this.state.w150;
		this.state.w150 = this.state.w09 & this.state.w150;
		this.state.w88 = this.state.w153 & ~this.state.w26;
		this.state.w88 = this.state.w129 ^ this.state.w88;
		this.state.w18 = this.state.w88 ^ this.state.w18;
		this.state.w103 = this.state.w18 ^ this.state.w103;
		this.state.w103 = this.state.w09 & this.state.w103;
		this.state.w18 = this.state.w153 & this.state.w130;
		this.state.w18 = this.state.w05 ^ this.state.w18;
		this.state.w04 = this.state.w18 ^ this.state.w04;
		this.state.w04 = this.state.w67 & this.state.w04;
		this.state.w18 = this.state.w153 & ~this.state.w85;
		this.state.w18 = this.state.w115 ^ this.state.w18;
		this.state.w04 = this.state.w18 ^ this.state.w04;
		this.state.w04 = this.state.w09 & ~this.state.w04;
		// w01, which has held w06 | w05 since the start, now absorbs w16. w02 and w04 follow, and
		// w04 ends with w143 XORed in.
		this.state.w16 = this.state.w153 & ~this.state.w16;
		this.state.w16 = this.state.w26 ^ this.state.w16;
		this.state.w15 = this.state.w16 ^ this.state.w15;
		this.state.w16 = this.state.w153 & this.state.w85;
		this.state.w16 = this.state.w19 ^ this.state.w16;
		this.state.w23 = this.state.w16 ^ this.state.w23;
		this.state.w23 = this.state.w67 & this.state.w23;
		this.state.w01 = this.state.w16 ^ this.state.w01;
		this.state.w02 = this.state.w01 ^ this.state.w02;
		this.state.w04 = this.state.w02 ^ this.state.w04;
		this.state.w04 = this.state.w04 ^ this.state.w143;
		// w02 = (w130 ^ (w153 & w130)) & w06, which equals w130 & ~w153 & w06. The w67 AND-NOT and
		// the XOR with w15 follow.
		this.state.w02 = this.state.w153 & this.state.w130;
		this.state.w02 = this.state.w130 ^ this.state.w02;
		this.state.w02 = this.state.w02 & this.state.w06;
		this.state.w02 = this.state.w67 & ~this.state.w02;
		this.state.w02 = this.state.w15 ^ this.state.w02;
		// w15 = w85 ^ (w153 & ~w85) reduces to w85 | w153. Example: w85=1100 and w153=1010 give
		// 0010, and the XOR gives 1110. The sum is folded into w39.
		this.state.w15 = this.state.w153 & ~this.state.w85;
		this.state.w15 = this.state.w85 ^ this.state.w15;
		this.state.w22 = this.state.w15 ^ this.state.w22;
		this.state.w22 = this.state.w67 & this.state.w22;
		this.state.w22 = this.state.w09 & ~this.state.w22;
		this.state.w22 = this.state.w02 ^ this.state.w22;
		this.state.w39 = this.state.w22 ^ this.state.w39;
		// w22, w02 and w15 all start as w39 & ~w135. w85 = (w135 | w39) ^ w39 reduces to w135 &
		// ~w39, and w01 takes the OR.
		this.state.w22 = this.state.w39 & ~this.state.w135;
		this.state.w02 = this.state.w39 & ~this.state.w135;
		this.state.w15 = this.state.w39 & ~this.state.w135;
		this.state.w85 = this.state.w135 | this.state.w39;
		this.state.w85 = this.state.w39 ^ this.state.w85;
		this.state.w01 = this.state.w135 | this.state.w39;
		// w16 and w115 are rebuilt from w153. w23 collects the w67-gated term and w103 the
		// w09-gated term before folding into w57.
		this.state.w16 = this.state.w153 & ~this.state.w130;
		this.state.w16 = this.state.w115 ^ this.state.w16;
		this.state.w115 = this.state.w16 ^ this.state.w06;
		this.state.w23 = this.state.w115 ^ this.state.w23;
		this.state.w103 = this.state.w23 ^ this.state.w103;
		this.state.w57 = this.state.w103 ^ this.state.w57;
		// w57 and w136 are expanded into their OR, AND and XOR, w136 & ~w57, w136 & ~(that) (again
		// the AND), w57 & ~w136, and w136 | (that) (again the OR). Example: w57=1100 and w136=1010
		// give 1110, 1000, 0110, 0010, 1000, 0100 and 1110.
		this.state.w103 = this.state.w136 | this.state.w57;
		this.state.w23 = this.state.w57 & this.state.w136;
		this.state.w115 = this.state.w57 ^ this.state.w136;
		this.state.w19 = this.state.w136 & ~this.state.w57;
		this.state.w26 = this.state.w136 & ~this.state.w19;
		this.state.w18 = this.state.w57 & ~this.state.w136;
		this.state.w88 = this.state.w136 | this.state.w18;
		// The w16 term and the saved w152 and w150 terms are folded into w90. The w87 block used
		// w90 as a mask, so that block must run before this fold.
		this.state.w16 = this.state.w06 | this.state.w16;
		this.state.w16 = this.state.w146 ^ this.state.w16;
		this.state.w152 = this.state.w16 ^ this.state.w152;
		this.state.w150 = this.state.w152 ^ this.state.w150;
		this.state.w90 = this.state.w150 ^ this.state.w90;
		// w138, w92 and w151 are finished with w112, w145 and w147, and w151 is folded into w84.
		// w84 then drives the block built with w80, w154 and w79.
		this.state.w138 = this.state.w112 | this.state.w138;
		this.state.w138 = this.state.w43 ^ this.state.w138;
		this.state.w138 = this.state.w138 & ~this.state.w145;
		this.state.w92 = this.state.w112 | this.state.w92;
		this.state.w151 = this.state.w92 ^ this.state.w151;
		this.state.w151 = this.state.w147 | this.state.w151;
		this.state.w151 = this.state.w148 ^ this.state.w151;
		this.state.w84 = this.state.w151 ^ this.state.w84;
		// w151 = w84 & ~w80, and w148 = w84 ^ (w151 & ~w154). w112 and w43 both take w151 & ~w79
		// and are later changed separately.
		this.state.w151 = this.state.w84 & ~this.state.w80;
		this.state.w148 = this.state.w151 & ~this.state.w154;
		this.state.w148 = this.state.w84 ^ this.state.w148;
		this.state.w92 = this.state.w79 | this.state.w148;
		this.state.w92 = this.state.w84 ^ this.state.w92;
		this.state.w92 = this.state.w155 | this.state.w92;
		this.state.w112 = this.state.w151 & ~this.state.w79;
		this.state.w43 = this.state.w151 & ~this.state.w79;
		// w156, w157 and w150 combine w84 with w44, which by now holds its folded value.
		this.state.w156 = this.state.w84 & ~this.state.w156;
		this.state.w156 = this.state.w157 ^ this.state.w156;
		this.state.w157 = this.state.w44 & this.state.w156;
		this.state.w150 = this.state.w84 | this.state.w158;
		this.state.w150 = this.state.w150 & ~this.state.w44;
		this.state.w150 = this.state.w156 ^ this.state.w150;
		this.state.w156 = this.state.w80 & ~this.state.w84;
		this.state.w152 = this.state.w156 & ~this.state.w154;
		this.state.w16 = this.state.w152 & ~this.state.w79;
		this.state.w152 = this.state.w79 | this.state.w152;
		this.state.w159 = this.state.w84 | this.state.w159;
		this.state.w159 = this.state.w160 ^ this.state.w159;
		this.state.w157 = this.state.w159 ^ this.state.w157;
		// w159 = w80 | w84 is the base for several terms. w129 = (w79 | w159) ^ w159 reduces to
		// w79 & ~w159, and w65, w21 and w95 each start as w159 & ~w154, with w65 taking that value
		// twice.
		this.state.w159 = this.state.w80 | this.state.w84;
		this.state.w146 = this.state.w154 | this.state.w159;
		this.state.w129 = this.state.w79 | this.state.w159;
		this.state.w129 = this.state.w159 ^ this.state.w129;
		this.state.w65 = this.state.w159 & ~this.state.w154;
		this.state.w65 = this.state.w80 ^ this.state.w65;
		this.state.w43 = this.state.w65 ^ this.state.w43;
		this.state.w43 = this.state.w155 | this.state.w43;
		this.state.w65 = this.state.w159 & ~this.state.w154;
		this.state.w21 = this.state.w159 & ~this.state.w154;
		this.state.w140 = this.state.w159 & ~this.state.w84;
		this.state.w73 = this.state.w154 | this.state.w140;
		this.state.w73 = this.state.w151 ^ this.state.w73;
		this.state.w95 = this.state.w159 & ~this.state.w154;
		this.state.w95 = this.state.w79 | this.state.w95;
		this.state.w161 = this.state.w84 & this.state.w161;
		this.state.w161 = this.state.w44 & ~this.state.w161;
		// w99 = w80 & w84, so w102 = w84 & ~w99 equals w84 & ~w80. The terms are forced on by
		// w155, and w77 is finally gated by w113.
		this.state.w99 = this.state.w80 & this.state.w84;
		this.state.w24 = this.state.w99 & ~this.state.w154;
		this.state.w24 = this.state.w84 ^ this.state.w24;
		this.state.w12 = this.state.w79 | this.state.w24;
		this.state.w24 = this.state.w24 & this.state.w79;
		this.state.w24 = this.state.w84 ^ this.state.w24;
		this.state.w24 = this.state.w155 | this.state.w24;
		this.state.w102 = this.state.w84 & ~this.state.w99;
		this.state.w66 = this.state.w154 | this.state.w102;
		this.state.w66 = this.state.w159 ^ this.state.w66;
		this.state.w152 = this.state.w66 ^ this.state.w152;
		this.state.w92 = this.state.w152 ^ this.state.w92;
		this.state.w21 = this.state.w102 ^ this.state.w21;
		this.state.w77 = this.state.w21 ^ this.state.w77;
		this.state.w77 = this.state.w77 & ~this.state.w155;
		this.state.w77 = this.state.w129 ^ this.state.w77;
		this.state.w77 = this.state.w113 & ~this.state.w77;
		// w129 and w156 are rebuilt from w99, w154 and w159. w156 passes through the w79 and w155
		// masks.
		this.state.w16 = this.state.w99 ^ this.state.w16;
		this.state.w129 = this.state.w99 & ~this.state.w154;
		this.state.w129 = this.state.w156 ^ this.state.w129;
		this.state.w156 = this.state.w154 | this.state.w84;
		this.state.w156 = this.state.w159 ^ this.state.w156;
		this.state.w156 = this.state.w79 & ~this.state.w156;
		this.state.w156 = this.state.w84 ^ this.state.w156;
		this.state.w156 = this.state.w156 & ~this.state.w155;
		this.state.w162 = this.state.w162 & ~this.state.w84;
		// w182 is built from w84, w163, w44, w164 and w79 and folded into w49. w182 is then reused
		// for a w49 term built with w26, w57 and w60, and it absorbs one last term at the end of
		// the method.
		this.state.w182 = this.state.w84 & this.state.w182;
		this.state.w182 = this.state.w163 ^ this.state.w182;
		this.state.w182 = this.state.w44 & this.state.w182;
		this.state.w182 = this.state.w164 ^ this.state.w182;
		this.state.w182 = this.state.w79 | this.state.w182;
		this.state.w182 = this.state.w157 ^ this.state.w182;
		this.state.w49 = this.state.w182 ^ this.state.w49;
		this.state.w182 = this.state.w49 & ~this.state.w26;
		this.state.w182 = this.state.w57 ^ this.state.w182;
		this.state.w182 = this.state.w60 | this.state.w182;
		// w157 = w49 & ~w18 uses the w49 just folded and the w57 & ~w136 value of w18. It is not
		// reassigned again until the final lines.
		this.state.w157 = this.state.w49 & ~this.state.w18;
		// w164 = w80 ^ w84 seeds w163, w12 and w146. The resulting chain ends in the fold into
		// w165.
		this.state.w164 = this.state.w80 ^ this.state.w84;
		this.state.w163 = this.state.w164 & ~this.state.w154;
		this.state.w163 = this.state.w99 ^ this.state.w163;
		this.state.w12 = this.state.w163 ^ this.state.w12;
		this.state.w24 = this.state.w12 ^ this.state.w24;
		this.state.w146 = this.state.w164 ^ this.state.w146;
		this.state.w95 = this.state.w146 ^ this.state.w95;
		this.state.w43 = this.state.w95 ^ this.state.w43;
		this.state.w77 = this.state.w43 ^ this.state.w77;
		this.state.w165 = this.state.w77 ^ this.state.w165;
		// w165 is combined with w27, w137, w52, w20, w81, w63 and w61. For example, w77 = w27 ^
		// (w165 & w27) equals w27 & ~w165, while w12 = w27 ^ (w165 & ~w27) equals w27 | w165;
		// w27=1100 and w165=1010 give 0100 and 1110.
		this.state.w77 = this.state.w165 & this.state.w27;
		this.state.w77 = this.state.w27 ^ this.state.w77;
		this.state.w43 = this.state.w61 ^ this.state.w165;
		this.state.w95 = this.state.w165 & this.state.w27;
		this.state.w95 = this.state.w137 ^ this.state.w95;
		this.state.w146 = this.state.w165 & this.state.w52;
		this.state.w12 = this.state.w165 & ~this.state.w27;
		this.state.w12 = this.state.w27 ^ this.state.w12;
		this.state.w163 = this.state.w165 & this.state.w137;
		this.state.w163 = this.state.w52 ^ this.state.w163;
		this.state.w99 = this.state.w165 & this.state.w20;
		this.state.w99 = this.state.w81 ^ this.state.w99;
		// This line reads the w81 value just formed on the previous line, not the value it held
		// before.
		this.state.w81 = this.state.w165 & this.state.w81;
		this.state.w81 = this.state.w97 ^ this.state.w81;
		this.state.w159 = this.state.w165 & ~this.state.w63;
		this.state.w159 = this.state.w52 ^ this.state.w159;
		this.state.w21 = this.state.w165 & ~this.state.w27;
		this.state.w21 = this.state.w137 ^ this.state.w21;
		this.state.w102 = this.state.w165 & ~this.state.w27;
		this.state.w102 = this.state.w20 ^ this.state.w102;
		this.state.w152 = this.state.w165 & this.state.w63;
		this.state.w152 = this.state.w63 ^ this.state.w152;
		this.state.w66 = this.state.w165 & ~this.state.w61;
		this.state.w66 = this.state.w97 ^ this.state.w66;
		this.state.w97 = this.state.w165 & this.state.w27;
		this.state.w97 = this.state.w20 ^ this.state.w97;
		// w20 and w112 are rebuilt from w164 and w151 and gated by w155 and w113. w20 is folded
		// into w166 and w112 into w145, after every earlier OR-gating read of w145.
		this.state.w20 = this.state.w164 & ~this.state.w154;
		this.state.w20 = this.state.w151 ^ this.state.w20;
		this.state.w112 = this.state.w20 ^ this.state.w112;
		this.state.w112 = this.state.w112 & ~this.state.w155;
		this.state.w112 = this.state.w113 & ~this.state.w112;
		this.state.w20 = this.state.w79 | this.state.w164;
		this.state.w20 = this.state.w148 ^ this.state.w20;
		this.state.w20 = this.state.w20 & ~this.state.w155;
		this.state.w20 = this.state.w16 ^ this.state.w20;
		this.state.w20 = this.state.w113 & this.state.w20;
		this.state.w20 = this.state.w92 ^ this.state.w20;
		this.state.w166 = this.state.w20 ^ this.state.w166;
		this.state.w65 = this.state.w164 ^ this.state.w65;
		this.state.w65 = this.state.w79 | this.state.w65;
		this.state.w65 = this.state.w73 ^ this.state.w65;
		this.state.w156 = this.state.w65 ^ this.state.w156;
		this.state.w112 = this.state.w156 ^ this.state.w112;
		this.state.w145 = this.state.w112 ^ this.state.w145;
		// The w167 to w172 terms combine w84 with w44 and w79. The w171 term is folded into w87
		// after every read of w87 in the long block above.
		this.state.w167 = this.state.w167 & ~this.state.w84;
		this.state.w168 = this.state.w84 & this.state.w168;
		this.state.w168 = this.state.w44 & this.state.w168;
		this.state.w169 = this.state.w84 & ~this.state.w169;
		this.state.w169 = this.state.w170 ^ this.state.w169;
		this.state.w169 = this.state.w44 & this.state.w169;
		this.state.w169 = this.state.w162 ^ this.state.w169;
		this.state.w169 = this.state.w79 | this.state.w169;
		this.state.w171 = this.state.w84 & this.state.w171;
		this.state.w171 = this.state.w172 ^ this.state.w171;
		this.state.w171 = this.state.w44 & this.state.w171;
		this.state.w171 = this.state.w167 ^ this.state.w171;
		this.state.w171 = this.state.w79 | this.state.w171;
		this.state.w171 = this.state.w150 ^ this.state.w171;
		this.state.w87 = this.state.w171 ^ this.state.w87;
		// w171 is reused to hold w79 | w84. The terms end in a fold into w106, which was a mask in
		// the w87 block.
		this.state.w171 = this.state.w79 | this.state.w84;
		this.state.w171 = this.state.w129 ^ this.state.w171;
		this.state.w171 = this.state.w155 | this.state.w171;
		this.state.w173 = this.state.w84 & ~this.state.w173;
		this.state.w173 = this.state.w174 ^ this.state.w173;
		this.state.w174 = this.state.w154 | this.state.w84;
		this.state.w174 = this.state.w79 | this.state.w174;
		this.state.w174 = this.state.w140 ^ this.state.w174;
		this.state.w171 = this.state.w174 ^ this.state.w171;
		this.state.w171 = this.state.w113 & ~this.state.w171;
		this.state.w171 = this.state.w24 ^ this.state.w171;
		this.state.w106 = this.state.w171 ^ this.state.w106;
		// w106, w39 and w135 are expanded. w24 = w135 | w39 | w106, w171 becomes that OR XORed
		// with w106, w174 = w106 ^ w39, w167 = w39 & ~w106 and w170 = w106 & ~w39, and further
		// terms are built from these.
		this.state.w171 = this.state.w39 | this.state.w106;
		this.state.w24 = this.state.w135 | this.state.w171;
		this.state.w171 = this.state.w135 | this.state.w171;
		this.state.w171 = this.state.w106 ^ this.state.w171;
		this.state.w174 = this.state.w106 ^ this.state.w39;
		this.state.w140 = this.state.w135 | this.state.w174;
		this.state.w129 = this.state.w174 & ~this.state.w135;
		this.state.w150 = this.state.w174 ^ this.state.w135;
		this.state.w167 = this.state.w39 & ~this.state.w106;
		this.state.w172 = this.state.w39 & ~this.state.w167;
		this.state.w172 = this.state.w135 | this.state.w172;
		this.state.w172 = this.state.w167 ^ this.state.w172;
		this.state.w22 = this.state.w167 ^ this.state.w22;
		this.state.w129 = this.state.w167 ^ this.state.w129;
		this.state.w162 = this.state.w106 & this.state.w39;
		this.state.w162 = this.state.w162 ^ this.state.w135;
		this.state.w170 = this.state.w106 & ~this.state.w39;
		this.state.w112 = this.state.w39 | this.state.w170;
		this.state.w140 = this.state.w112 ^ this.state.w140;
		this.state.w112 = this.state.w112 & ~this.state.w135;
		this.state.w112 = this.state.w106 ^ this.state.w112;
		this.state.w156 = this.state.w135 | this.state.w170;
		this.state.w156 = this.state.w174 ^ this.state.w156;
		this.state.w174 = this.state.w170 & ~this.state.w135;
		this.state.w15 = this.state.w170 ^ this.state.w15;
		// w175 and w169 are combined and folded into w29, which gates the next block together with
		// w181.
		this.state.w175 = this.state.w84 & ~this.state.w175;
		this.state.w175 = this.state.w128 ^ this.state.w175;
		this.state.w175 = this.state.w44 & ~this.state.w175;
		this.state.w175 = this.state.w173 ^ this.state.w175;
		this.state.w169 = this.state.w175 ^ this.state.w169;
		this.state.w29 = this.state.w169 ^ this.state.w29;
		// Each term is built from w29, ANDed with w181 or taken as w181 & ~term, and XORed with a
		// partner term. This repeats for w169, w85, w01, w167, w171, w162 and w15. w181 has not
		// been reassigned since its single fold above.
		this.state.w171 = this.state.w171 & ~this.state.w29;
		this.state.w171 = this.state.w150 ^ this.state.w171;
		this.state.w169 = this.state.w85 & this.state.w29;
		this.state.w169 = this.state.w01 ^ this.state.w169;
		this.state.w169 = this.state.w181 & ~this.state.w169;
		this.state.w112 = this.state.w29 | this.state.w112;
		this.state.w02 = this.state.w29 & ~this.state.w02;
		this.state.w02 = this.state.w140 ^ this.state.w02;
		this.state.w85 = this.state.w85 & this.state.w29;
		this.state.w85 = this.state.w24 ^ this.state.w85;
		this.state.w169 = this.state.w85 ^ this.state.w169;
		this.state.w85 = this.state.w167 & ~this.state.w29;
		this.state.w85 = this.state.w167 ^ this.state.w85;
		this.state.w85 = this.state.w181 & ~this.state.w85;
		this.state.w85 = this.state.w02 ^ this.state.w85;
		this.state.w156 = this.state.w29 & ~this.state.w156;
		this.state.w156 = this.state.w150 ^ this.state.w156;
		this.state.w01 = this.state.w29 & ~this.state.w01;
		this.state.w01 = this.state.w129 ^ this.state.w01;
		this.state.w01 = this.state.w181 & ~this.state.w01;
		this.state.w01 = this.state.w112 ^ this.state.w01;
		this.state.w167 = this.state.w29 & ~this.state.w167;
		this.state.w167 = this.state.w106 ^ this.state.w167;
		this.state.w167 = this.state.w181 & ~this.state.w167;
		this.state.w167 = this.state.w171 ^ this.state.w167;
		this.state.w172 = this.state.w172 ^ this.state.w29;
		this.state.w171 = this.state.w29 & ~this.state.w162;
		this.state.w171 = this.state.w106 ^ this.state.w171;
		this.state.w171 = this.state.w171 & this.state.w181;
		this.state.w171 = this.state.w172 ^ this.state.w171;
		this.state.w162 = this.state.w29 | this.state.w162;
		this.state.w162 = this.state.w150 ^ this.state.w162;
		this.state.w162 = this.state.w181 & ~this.state.w162;
		// w150 = w39 | w29, while w156 and w174 below both take w29 & ~w39.
		this.state.w150 = this.state.w39 | this.state.w29;
		this.state.w15 = this.state.w15 & this.state.w29;
		this.state.w15 = this.state.w22 ^ this.state.w15;
		this.state.w15 = this.state.w181 & ~this.state.w15;
		this.state.w15 = this.state.w156 ^ this.state.w15;
		this.state.w156 = this.state.w29 & ~this.state.w39;
		this.state.w174 = this.state.w174 & this.state.w29;
		this.state.w174 = this.state.w39 ^ this.state.w174;
		this.state.w162 = this.state.w174 ^ this.state.w162;
		this.state.w174 = this.state.w29 & ~this.state.w39;
		// w168 is finished from w176, w161 and w79 and ends with w142 XORed in.
		this.state.w176 = this.state.w84 & this.state.w176;
		this.state.w176 = this.state.w177 ^ this.state.w176;
		this.state.w168 = this.state.w176 ^ this.state.w168;
		this.state.w168 = this.state.w168 & ~this.state.w79;
		this.state.w160 = this.state.w84 & ~this.state.w160;
		this.state.w160 = this.state.w178 ^ this.state.w160;
		this.state.w161 = this.state.w160 ^ this.state.w161;
		this.state.w168 = this.state.w161 ^ this.state.w168;
		this.state.w168 = this.state.w168 ^ this.state.w142;
		// w143 = w142 & ~w143 reads w143's own previous value. The chain then folds into w179.
		this.state.w143 = this.state.w142 & ~this.state.w143;
		this.state.w143 = this.state.w141 ^ this.state.w143;
		this.state.w139 = this.state.w143 ^ this.state.w139;
		this.state.w138 = this.state.w139 ^ this.state.w138;
		this.state.w14 = this.state.w138 ^ this.state.w14;
		this.state.w179 = this.state.w14 ^ this.state.w179;
		// w179 and w122 are combined with w80 and w07. w14 = w122 & ~w179 and w139 = w179 & w122
		// each feed a w07-gated term.
		this.state.w14 = this.state.w122 & ~this.state.w179;
		this.state.w138 = this.state.w80 & this.state.w14;
		this.state.w139 = this.state.w179 & this.state.w122;
		this.state.w141 = this.state.w80 & this.state.w139;
		this.state.w141 = this.state.w14 ^ this.state.w141;
		this.state.w141 = this.state.w07 | this.state.w141;
		this.state.w14 = this.state.w122 | this.state.w179;
		this.state.w14 = this.state.w80 & ~this.state.w14;
		this.state.w14 = this.state.w14 & this.state.w07;
		this.state.w14 = this.state.w100 ^ this.state.w14;
		// w100 = w179 & ~w122, so the later w122 | w100 reduces to w122 | w179. Example: w179=1100
		// and w122=1010 give 0100 and then 1110.
		this.state.w100 = this.state.w179 & ~this.state.w122;
		this.state.w142 = this.state.w80 & this.state.w100;
		this.state.w142 = this.state.w100 ^ this.state.w142;
		this.state.w142 = this.state.w142 & this.state.w07;
		this.state.w138 = this.state.w100 ^ this.state.w138;
		this.state.w161 = this.state.w07 | this.state.w138;
		this.state.w138 = this.state.w138 & this.state.w07;
		this.state.w100 = this.state.w122 | this.state.w100;
		this.state.w160 = this.state.w80 & this.state.w100;
		this.state.w160 = this.state.w139 ^ this.state.w160;
		this.state.w138 = this.state.w160 ^ this.state.w138;
		this.state.w100 = this.state.w100 ^ this.state.w80;
		this.state.w100 = this.state.w07 & this.state.w100;
		this.state.w100 = this.state.w75 ^ this.state.w100;
		this.state.w100 = this.state.w42 & ~this.state.w100;
		// w75 is gated by w42 and finally cleared wherever w113 is set.
		this.state.w75 = this.state.w179 & ~this.state.w07;
		this.state.w75 = this.state.w120 ^ this.state.w75;
		this.state.w75 = this.state.w42 & ~this.state.w75;
		this.state.w75 = this.state.w138 ^ this.state.w75;
		this.state.w75 = this.state.w75 & ~this.state.w113;
		// w138 = w179 ^ w122. w59 receives it and is gated by w42.
		this.state.w138 = this.state.w179 ^ this.state.w122;
		this.state.w59 = this.state.w138 ^ this.state.w59;
		this.state.w59 = this.state.w42 & this.state.w59;
		this.state.w59 = this.state.w14 ^ this.state.w59;
		// w120 and w14 both take w07 | w14 and then diverge. w161 repeats the w80 & ~w138 mask, OR
		// w07.
		this.state.w14 = this.state.w80 & ~this.state.w138;
		this.state.w14 = this.state.w122 ^ this.state.w14;
		this.state.w120 = this.state.w07 | this.state.w14;
		this.state.w14 = this.state.w07 | this.state.w14;
		this.state.w160 = this.state.w80 & ~this.state.w138;
		this.state.w160 = this.state.w179 ^ this.state.w160;
		this.state.w14 = this.state.w160 ^ this.state.w14;
		this.state.w14 = this.state.w42 & ~this.state.w14;
		this.state.w14 = this.state.w161 ^ this.state.w14;
		this.state.w14 = this.state.w14 & ~this.state.w113;
		this.state.w161 = this.state.w80 & ~this.state.w138;
		this.state.w161 = this.state.w07 | this.state.w161;
		// The w139, w62, w141 and w83 terms reach w14, which is folded into w104. w95 then loses
		// the bits set in the new w104.
		this.state.w139 = this.state.w80 & ~this.state.w179;
		this.state.w139 = this.state.w138 ^ this.state.w139;
		this.state.w139 = this.state.w139 ^ this.state.w07;
		this.state.w62 = this.state.w179 ^ this.state.w62;
		this.state.w141 = this.state.w62 ^ this.state.w141;
		this.state.w83 = this.state.w141 ^ this.state.w83;
		this.state.w14 = this.state.w83 ^ this.state.w14;
		this.state.w104 = this.state.w14 ^ this.state.w104;
		this.state.w95 = this.state.w95 & ~this.state.w104;
		// The w42 & w62 term joins w139 and the masked w75 term in the fold into w33.
		this.state.w14 = this.state.w42 & this.state.w62;
		this.state.w14 = this.state.w139 ^ this.state.w14;
		this.state.w75 = this.state.w14 ^ this.state.w75;
		this.state.w33 = this.state.w75 ^ this.state.w33;
		// w33, w29 and w39 are expanded. w139 = w33 & ~w29, w178 = w29 | w139 (the OR), w112 = w29
		// & ~w33, and w129 = w29 & ~w112 (the AND). Example: w33=1100 and w29=1010 give 0100,
		// 1110, 0010 and 1000.
		this.state.w75 = this.state.w33 ^ this.state.w29;
		this.state.w14 = this.state.w39 | this.state.w33;
		this.state.w14 = this.state.w75 ^ this.state.w14;
		this.state.w139 = this.state.w33 & ~this.state.w29;
		this.state.w83 = this.state.w139 & ~this.state.w39;
		this.state.w141 = this.state.w139 & ~this.state.w39;
		this.state.w178 = this.state.w29 | this.state.w139;
		this.state.w176 = this.state.w178 & ~this.state.w39;
		this.state.w177 = this.state.w178 & ~this.state.w39;
		this.state.w177 = this.state.w29 ^ this.state.w177;
		this.state.w174 = this.state.w139 ^ this.state.w174;
		this.state.w22 = this.state.w139 & ~this.state.w39;
		this.state.w22 = this.state.w29 ^ this.state.w22;
		this.state.w172 = this.state.w33 | this.state.w29;
		this.state.w150 = this.state.w172 ^ this.state.w150;
		this.state.w172 = this.state.w33 & ~this.state.w39;
		this.state.w112 = this.state.w29 & ~this.state.w33;
		this.state.w141 = this.state.w112 ^ this.state.w141;
		this.state.w129 = this.state.w29 & ~this.state.w112;
		this.state.w176 = this.state.w129 ^ this.state.w176;
		this.state.w02 = this.state.w39 | this.state.w129;
		this.state.w02 = this.state.w112 ^ this.state.w02;
		this.state.w24 = this.state.w112 & ~this.state.w39;
		this.state.w24 = this.state.w178 ^ this.state.w24;
		this.state.w178 = this.state.w112 ^ this.state.w39;
		// w140 = w33 ^ (w33 & ~w39) reduces to w33 & w39.
		this.state.w140 = this.state.w33 & ~this.state.w39;
		this.state.w140 = this.state.w33 ^ this.state.w140;
		this.state.w175 = this.state.w33 & this.state.w29;
		this.state.w175 = this.state.w175 & ~this.state.w39;
		this.state.w175 = this.state.w129 ^ this.state.w175;
		// The w62, w42, w161 and w113 terms meet the w59 term in the fold into w180.
		this.state.w120 = this.state.w62 ^ this.state.w120;
		this.state.w120 = this.state.w42 & this.state.w120;
		this.state.w161 = this.state.w62 ^ this.state.w161;
		this.state.w120 = this.state.w161 ^ this.state.w120;
		this.state.w120 = this.state.w120 | this.state.w113;
		this.state.w120 = this.state.w59 ^ this.state.w120;
		this.state.w180 = this.state.w120 ^ this.state.w180;
		// w120 = w138 ^ (w80 & w179), split by w07 into w138 and w120. It reaches the fold into
		// w54, the only assignment to w54 in this method.
		this.state.w120 = this.state.w80 & this.state.w179;
		this.state.w120 = this.state.w138 ^ this.state.w120;
		this.state.w138 = this.state.w07 & this.state.w120;
		this.state.w138 = this.state.w62 ^ this.state.w138;
		this.state.w100 = this.state.w138 ^ this.state.w100;
		this.state.w120 = this.state.w07 & ~this.state.w120;
		this.state.w120 = this.state.w160 ^ this.state.w120;
		this.state.w120 = this.state.w42 & this.state.w120;
		this.state.w120 = this.state.w142 ^ this.state.w120;
		this.state.w120 = this.state.w113 | this.state.w120;
		this.state.w120 = this.state.w100 ^ this.state.w120;
		this.state.w54 = this.state.w120 ^ this.state.w54;
		// w120 = w136 ^ (w54 & w136) reduces to w136 & ~w54 before the w49 AND-NOT.
		this.state.w120 = this.state.w54 & this.state.w136;
		this.state.w120 = this.state.w136 ^ this.state.w120;
		this.state.w120 = this.state.w49 & ~this.state.w120;
		// w142 and w100 both take w49 & ~(w136 ^ (w54 & w18)).
		this.state.w100 = this.state.w54 & this.state.w18;
		this.state.w100 = this.state.w136 ^ this.state.w100;
		this.state.w142 = this.state.w49 & ~this.state.w100;
		this.state.w100 = this.state.w49 & ~this.state.w100;
		// The remaining terms combine w54 with w136, w115, w19, w26 and w57. They are masked by
		// w49 and cleared where w60 is set.
		this.state.w160 = this.state.w136 ^ this.state.w54;
		this.state.w160 = this.state.w49 & ~this.state.w160;
		this.state.w138 = this.state.w54 & this.state.w115;
		this.state.w138 = this.state.w115 ^ this.state.w138;
		this.state.w62 = this.state.w49 & ~this.state.w54;
		this.state.w59 = this.state.w54 & this.state.w136;
		this.state.w59 = this.state.w26 ^ this.state.w59;
		this.state.w59 = this.state.w49 & ~this.state.w59;
		this.state.w161 = this.state.w54 & ~this.state.w18;
		this.state.w161 = this.state.w19 ^ this.state.w161;
		this.state.w62 = this.state.w161 ^ this.state.w62;
		this.state.w120 = this.state.w161 ^ this.state.w120;
		this.state.w120 = this.state.w120 & ~this.state.w60;
		this.state.w161 = this.state.w54 & ~this.state.w136;
		this.state.w161 = this.state.w19 ^ this.state.w161;
		this.state.w161 = this.state.w49 & this.state.w161;
		this.state.w129 = this.state.w54 & this.state.w19;
		this.state.w129 = this.state.w19 ^ this.state.w129;
		this.state.w173 = this.state.w54 & ~this.state.w19;
		this.state.w173 = this.state.w57 ^ this.state.w173;
		this.state.w160 = this.state.w173 ^ this.state.w160;
		this.state.w160 = this.state.w160 & ~this.state.w60;
		// w103 still holds w136 | w57, so this gives w54 & ~(w136 | w57) & ~w49, which is then
		// forced on by w60 and XORed with w62.
		this.state.w103 = this.state.w54 & ~this.state.w103;
		this.state.w103 = this.state.w103 & ~this.state.w49;
		this.state.w103 = this.state.w60 | this.state.w103;
		this.state.w103 = this.state.w62 ^ this.state.w103;
		this.state.w62 = this.state.w54 & this.state.w57;
		this.state.w62 = this.state.w26 ^ this.state.w62;
		this.state.w62 = this.state.w49 & ~this.state.w62;
		this.state.w173 = this.state.w54 & this.state.w136;
		this.state.w173 = this.state.w49 & ~this.state.w173;
		this.state.w173 = this.state.w138 ^ this.state.w173;
		this.state.w173 = this.state.w173 & ~this.state.w60;
		// The last terms take w54 & ~w19, XOR in w136, add the w157 value set after the w49 fold,
		// and fold the sum into w182, which ends the round.
		this.state.w170 = this.state.w54 & ~this.state.w19;
		this.state.w170 = this.state.w136 ^ this.state.w170;
		this.state.w157 = this.state.w170 ^ this.state.w157;
		this.state.w182 = this.state.w157 ^ this.state.w182;
	}
}
