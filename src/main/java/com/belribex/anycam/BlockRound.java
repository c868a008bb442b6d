/*
 * Runs a long, fixed sequence of AND, AND-NOT, OR and XOR assignments over the numbered registers
 * of a CipherState that the instance shares with whoever created it. Neither byte buffer takes
 * part, so every result reaches later code only through those registers. Many registers are first
 * read as inputs, then reused as scratch or updated in place. The statement order is therefore
 * part of the computation, and each call starts from whatever the previous call left in the state.
 */
package com.belribex.anycam;

/**
 * Each instance is bound to one CipherState for its whole life. Two instances built over the same
 * state object both mutate it, so their calls act on the same registers in whatever order they are
 * made.
 */
final class BlockRound implements BlockTransform {
	
	/**
	 * Reference to the register set this round reads and writes. It is assigned only in the
	 * constructor and is not checked, so a null state surfaces as a NullPointerException at the
	 * first register access in process.
	 */
	private CipherState state;
	/**
	 * Stores the given state reference as is; all construction ends up here.
	 */
	private BlockRound(CipherState state) {
		this.state = state;
	}
	/**
	 * This is the only constructor callable from outside the class. It delegates to the private
	 * constructor, which performs the single state assignment.
	 */
	BlockRound(CipherState state, byte notused) { // the byte argument is ignored
		this(state);
	}
	
	// Applies one bit-sliced round to the shared state registers; both buffers are left untouched.
	@Override
	public final void process(byte[] inBuf, byte[] outBuf) {
		// Only &, |, ^ and ~ appear in this method, with no shifts or arithmetic, so bit k of
		// every result depends only on bit k of the registers it reads, and each bit position is
		// an independent lane. A register written as Rx = y ^ Rx keeps its earlier content folded
		// in, while one written from other registers alone is scratch whose old value is dropped.
		// For this line, R1 = 1100 and R2 = 1010 give 0100.
		state.R1 = state.R1 & ~state.R2;
		state.R1 = state.R3 ^ state.R1;
		state.R1 = state.R4 | state.R1;
		state.R1 = state.R5 ^ state.R1;
		// R6 and then R7 absorb the fresh R1 by XOR, so R7 gains R1 ^ old R6. Swapping these two
		// lines would fold a different value into R7.
		state.R6 = state.R1 ^ state.R6;
		state.R7 = state.R6 ^ state.R7;
		// This chain has the same shape as the one above. R8 is rebuilt from R9, R10, R2 and R11,
		// XORed into R12, masked by R13, combined with R14 and folded into R15.
		state.R8 = state.R9 | state.R8;
		state.R8 = state.R10 ^ state.R8;
		state.R8 = state.R8 | state.R2;
		state.R8 = state.R11 ^ state.R8;
		state.R12 = state.R8 ^ state.R12;
		state.R12 = state.R13 & state.R12;
		state.R12 = state.R14 ^ state.R12;
		state.R15 = state.R12 ^ state.R15;
		state.R16 = state.R17 ^ state.R16;
		state.R18 = state.R16 ^ state.R18;
		state.R16 = state.R18 & state.R19;
		state.R17 = state.R20 & ~state.R16;
		state.R12 = state.R20 & state.R16;
		state.R14 = state.R20 & state.R16;
		state.R14 = state.R24 & ~state.R14;
		state.R8 = state.R24 & state.R16;
		state.R11 = state.R19 & ~state.R16;
		state.R10 = state.R20 & ~state.R11;
		state.R6 = state.R20 & ~state.R11;
		state.R6 = state.R18 ^ state.R6;
		state.R1 = state.R20 & ~state.R11;
		state.R1 = state.R16 ^ state.R1;
		state.R1 = state.R1 | state.R24;
		state.R11 = state.R20 & ~state.R11;
		state.R5 = state.R18 | state.R25;
		state.R5 = state.R26 ^ state.R5;
		state.R5 = state.R5 ^ state.R29;
		state.R3 = state.R27 & ~state.R18;
		state.R3 = state.R3 & state.R29;
		state.R3 = state.R26 ^ state.R3;
		state.R3 = state.R3 & ~state.R28;
		state.R3 = state.R5 ^ state.R3;
		state.R5 = state.R25 & ~state.R18;
		state.R5 = state.R30 ^ state.R5;
		state.R5 = state.R5 & state.R29;
		state.R23 = state.R18 | state.R19;
		state.R21 = state.R20 & ~state.R23;
		state.R21 = state.R23 ^ state.R21;
		state.R21 = state.R24 & ~state.R21;
		state.R22 = state.R20 & state.R23;
		state.R22 = state.R18 ^ state.R22;
		state.R8 = state.R22 ^ state.R8;
		state.R8 = state.R29 | state.R8;
		state.R22 = state.R24 & state.R22;
		state.R31 = state.R23 | state.R24;
		state.R17 = state.R23 ^ state.R17;
		state.R23 = state.R17 ^ state.R24;
		state.R32 = state.R18 & ~state.R19;
		state.R11 = state.R32 ^ state.R11;
		state.R11 = state.R11 & ~state.R24;
		state.R11 = state.R33 ^ state.R11;
		state.R34 = state.R32 ^ state.R20;
		state.R22 = state.R34 ^ state.R22;
		state.R34 = state.R32 & ~state.R24;
		state.R34 = state.R17 ^ state.R34;
		state.R34 = state.R29 | state.R34;
		state.R12 = state.R32 ^ state.R12;
		state.R17 = state.R20 & state.R32;
		state.R17 = state.R16 ^ state.R17;
		state.R17 = state.R24 & ~state.R17;
		state.R17 = state.R12 ^ state.R17;
		state.R17 = state.R17 & ~state.R29;
		state.R17 = state.R23 ^ state.R17;
		state.R32 = state.R20 & state.R32;
		state.R23 = state.R18 ^ state.R19;
		state.R32 = state.R23 ^ state.R32;
		state.R1 = state.R32 ^ state.R1;
		state.R1 = state.R1 & ~state.R29;
		state.R12 = state.R20 & state.R23;
		state.R12 = state.R16 ^ state.R12;
		state.R35 = state.R20 & ~state.R23;
		state.R35 = state.R16 ^ state.R35;
		state.R16 = state.R36 & ~state.R18;
		state.R16 = state.R36 ^ state.R16;
		state.R16 = state.R16 & state.R29;
		state.R16 = state.R18 ^ state.R16;
		state.R16 = state.R16 & ~state.R28;
		state.R16 = state.R18 ^ state.R16;
		state.R16 = state.R37 & ~state.R16;
		state.R38 = state.R19 & ~state.R18;
		state.R39 = state.R20 & state.R38;
		state.R40 = state.R24 & ~state.R39;
		state.R40 = state.R6 ^ state.R40;
		state.R40 = state.R29 | state.R40;
		state.R40 = state.R22 ^ state.R40;
		state.R39 = state.R24 & state.R39;
		state.R39 = state.R35 ^ state.R39;
		state.R35 = state.R20 & state.R38;
		state.R35 = state.R23 ^ state.R35;
		state.R14 = state.R35 ^ state.R14;
		state.R14 = state.R29 | state.R14;
		state.R35 = state.R20 & state.R38;
		state.R35 = state.R38 ^ state.R35;
		state.R35 = state.R24 & state.R35;
		state.R35 = state.R32 ^ state.R35;
		state.R34 = state.R35 ^ state.R34;
		state.R34 = state.R41 & state.R34;
		state.R34 = state.R40 ^ state.R34;
		state.R42 = state.R34 ^ state.R42;
		state.R43 = state.R42 | state.R43;
		// R44 is masked in place, so its entry bits survive only where the new R42 is clear.
		state.R44 = state.R44 & ~state.R42;
		state.R34 = state.R42 | state.R45;
		state.R40 = state.R24 & state.R38;
		state.R40 = state.R33 ^ state.R40;
		state.R40 = state.R40 & ~state.R29;
		state.R40 = state.R39 ^ state.R40;
		state.R40 = state.R41 & ~state.R40;
		state.R40 = state.R17 ^ state.R40;
		state.R46 = state.R40 ^ state.R46;
		state.R40 = state.R46 & state.R47;
		state.R17 = state.R40 & ~state.R48;
		state.R39 = state.R40 & ~state.R48;
		state.R49 = state.R40 ^ state.R49;
		state.R40 = state.R46 & ~state.R47;
		state.R33 = state.R40 & ~state.R48;
		state.R33 = state.R40 ^ state.R33;
		state.R35 = state.R40 ^ state.R48;
		state.R32 = state.R50 & ~state.R35;
		state.R23 = state.R50 & state.R35;
		state.R23 = state.R49 ^ state.R23;
		state.R40 = state.R40 & state.R50;
		state.R40 = state.R33 ^ state.R40;
		state.R33 = state.R47 ^ state.R46;
		state.R49 = state.R33 & ~state.R50;
		state.R51 = state.R33 ^ state.R51;
		state.R22 = state.R50 & state.R51;
		state.R6 = state.R50 & ~state.R51;
		state.R6 = state.R46 ^ state.R6;
		state.R52 = state.R47 | state.R46;
		state.R53 = state.R52 & ~state.R46;
		state.R54 = state.R50 | state.R53;
		state.R54 = state.R35 ^ state.R54;
		state.R55 = state.R53 ^ state.R55;
		state.R53 = state.R55 & state.R50;
		state.R53 = state.R46 ^ state.R53;
		state.R55 = state.R55 & state.R50;
		state.R17 = state.R52 ^ state.R17;
		state.R55 = state.R17 ^ state.R55;
		state.R56 = state.R52 ^ state.R56;
		state.R56 = state.R56 & ~state.R50;
		state.R17 = state.R46 & ~state.R48;
		state.R17 = state.R47 ^ state.R17;
		state.R17 = state.R17 & ~state.R50;
		state.R17 = state.R51 ^ state.R17;
		state.R51 = state.R47 & ~state.R46;
		state.R39 = state.R51 ^ state.R39;
		state.R32 = state.R39 ^ state.R32;
		state.R39 = state.R51 & ~state.R48;
		state.R39 = state.R52 ^ state.R39;
		state.R22 = state.R39 ^ state.R22;
		state.R49 = state.R39 ^ state.R49;
		state.R51 = state.R51 & ~state.R48;
		state.R51 = state.R46 ^ state.R51;
		state.R57 = state.R51 ^ state.R57;
		state.R51 = state.R46 ^ state.R48;
		state.R51 = state.R50 | state.R51;
		state.R51 = state.R33 ^ state.R51;
		state.R10 = state.R38 ^ state.R10;
		state.R10 = state.R24 & state.R10;
		state.R10 = state.R12 ^ state.R10;
		state.R1 = state.R10 ^ state.R1;
		state.R10 = state.R58 ^ state.R18;
		state.R10 = state.R10 & ~state.R29;
		state.R10 = state.R58 ^ state.R10;
		state.R10 = state.R28 | state.R10;
		state.R58 = state.R36 & ~state.R18;
		state.R59 = state.R58 ^ state.R59;
		state.R59 = state.R28 | state.R59;
		state.R12 = state.R58 & state.R29;
		state.R12 = state.R26 ^ state.R12;
		state.R12 = state.R28 | state.R12;
		state.R12 = state.R58 ^ state.R12;
		state.R12 = state.R37 & state.R12;
		state.R12 = state.R3 ^ state.R12;
		state.R12 = state.R12 ^ state.R60;
		state.R55 = state.R55 & ~state.R12;
		state.R55 = state.R49 ^ state.R55;
		state.R49 = state.R12 & ~state.R61;
		state.R3 = state.R62 & state.R49;
		state.R49 = state.R49 ^ state.R62;
		state.R63 = state.R49 ^ state.R63;
		state.R57 = state.R57 | state.R12;
		state.R49 = state.R61 | state.R12;
		state.R58 = state.R62 & ~state.R49;
		state.R58 = state.R12 ^ state.R58;
		state.R58 = state.R58 & state.R64;
		state.R26 = state.R62 & state.R49;
		state.R38 = state.R62 & ~state.R49;
		state.R33 = state.R64 & ~state.R38;
		state.R33 = state.R65 ^ state.R33;
		state.R65 = state.R49 & ~state.R12;
		state.R39 = state.R49 ^ state.R62;
		state.R52 = state.R64 | state.R39;
		state.R66 = state.R49 ^ state.R66;
		state.R58 = state.R66 ^ state.R58;
		state.R66 = state.R12 & state.R61;
		state.R35 = state.R64 | state.R66;
		state.R67 = state.R66 ^ state.R62;
		state.R67 = state.R67 ^ state.R64;
		// With R66 = R12 & R61, R12 & ~R66 reduces to R12 & ~R61.
		state.R68 = state.R12 & ~state.R66;
		state.R3 = state.R68 ^ state.R3;
		state.R69 = state.R68 ^ state.R69;
		state.R69 = state.R64 | state.R69;
		state.R69 = state.R62 ^ state.R69;
		state.R70 = state.R68 ^ state.R70;
		state.R68 = state.R64 & ~state.R70;
		state.R71 = state.R61 ^ state.R12;
		state.R26 = state.R71 ^ state.R26;
		state.R26 = state.R64 | state.R26;
		state.R72 = state.R62 & state.R71;
		state.R72 = state.R66 ^ state.R72;
		state.R72 = state.R72 & ~state.R64;
		state.R72 = state.R70 ^ state.R72;
		state.R70 = state.R62 & state.R71;
		state.R70 = state.R65 ^ state.R70;
		state.R70 = state.R64 & ~state.R70;
		state.R71 = state.R62 & ~state.R71;
		state.R71 = state.R49 ^ state.R71;
		state.R71 = state.R64 | state.R71;
		state.R71 = state.R38 ^ state.R71;
		state.R73 = state.R12 ^ state.R73;
		state.R26 = state.R73 ^ state.R26;
		state.R74 = state.R73 ^ state.R74;
		state.R53 = state.R12 | state.R53;
		state.R53 = state.R40 ^ state.R53;
		state.R40 = state.R64 & ~state.R12;
		state.R40 = state.R3 ^ state.R40;
		state.R32 = state.R32 & ~state.R12;
		state.R32 = state.R23 ^ state.R32;
		state.R6 = state.R6 & ~state.R12;
		state.R6 = state.R51 ^ state.R6;
		state.R51 = state.R62 & ~state.R12;
		state.R51 = state.R12 ^ state.R51;
		state.R70 = state.R51 ^ state.R70;
		state.R51 = state.R64 | state.R51;
		state.R22 = state.R22 & ~state.R12;
		state.R22 = state.R17 ^ state.R22;
		state.R56 = state.R12 | state.R56;
		state.R56 = state.R54 ^ state.R56;
		state.R54 = state.R75 & ~state.R18;
		state.R54 = state.R30 ^ state.R54;
		state.R30 = state.R54 & state.R29;
		state.R76 = state.R54 ^ state.R76;
		state.R54 = state.R27 & ~state.R18;
		state.R54 = state.R25 ^ state.R54;
		state.R30 = state.R54 ^ state.R30;
		state.R30 = state.R28 | state.R30;
		state.R75 = state.R75 & ~state.R18;
		state.R75 = state.R27 ^ state.R75;
		state.R75 = state.R75 & state.R29;
		state.R25 = state.R18 ^ state.R20;
		state.R31 = state.R25 ^ state.R31;
		state.R14 = state.R31 ^ state.R14;
		state.R21 = state.R25 ^ state.R21;
		state.R8 = state.R21 ^ state.R8;
		state.R8 = state.R41 & ~state.R8;
		state.R8 = state.R1 ^ state.R8;
		state.R77 = state.R8 ^ state.R77;
		state.R8 = state.R18 | state.R36;
		state.R8 = state.R78 ^ state.R8;
		state.R5 = state.R8 ^ state.R5;
		state.R75 = state.R8 ^ state.R75;
		state.R30 = state.R75 ^ state.R30;
		state.R75 = state.R18 | state.R36;
		state.R75 = state.R79 ^ state.R75;
		state.R75 = state.R75 & ~state.R29;
		state.R75 = state.R28 | state.R75;
		state.R75 = state.R5 ^ state.R75;
		state.R75 = state.R37 & ~state.R75;
		state.R5 = state.R18 | state.R27;
		state.R5 = state.R29 & state.R5;
		state.R5 = state.R54 ^ state.R5;
		state.R10 = state.R5 ^ state.R10;
		state.R16 = state.R10 ^ state.R16;
		state.R80 = state.R16 ^ state.R80;
		state.R16 = state.R7 ^ state.R80;
		state.R81 = state.R80 | state.R81;
		state.R81 = state.R82 ^ state.R81;
		state.R82 = state.R81 & ~state.R42;
		state.R81 = state.R42 & ~state.R81;
		state.R83 = state.R83 & ~state.R80;
		state.R83 = state.R84 ^ state.R83;
		state.R82 = state.R83 ^ state.R82;
		state.R2 = state.R82 ^ state.R2;
		state.R81 = state.R83 ^ state.R81;
		state.R85 = state.R81 ^ state.R85;
		state.R86 = state.R86 & ~state.R80;
		state.R86 = state.R87 ^ state.R86;
		state.R87 = state.R86 & ~state.R42;
		state.R86 = state.R42 & ~state.R86;
		state.R81 = state.R7 & ~state.R80;
		// R83 and R82 both become R81 & ~R88, which overwrites values that were folded into R2 and
		// R85 just above.
		state.R83 = state.R81 & ~state.R88;
		state.R82 = state.R81 & ~state.R88;
		state.R84 = state.R7 & state.R80;
		state.R10 = state.R80 & ~state.R84;
		state.R5 = state.R88 | state.R10;
		state.R54 = state.R80 | state.R7;
		state.R54 = state.R54 & ~state.R80;
		state.R89 = state.R80 | state.R89;
		state.R89 = state.R90 ^ state.R89;
		state.R87 = state.R89 ^ state.R87;
		state.R20 = state.R87 ^ state.R20;
		state.R86 = state.R89 ^ state.R86;
		state.R91 = state.R86 ^ state.R91;
		state.R86 = state.R80 & ~state.R7;
		state.R92 = state.R18 ^ state.R92;
		state.R93 = state.R92 ^ state.R93;
		state.R93 = state.R93 & ~state.R29;
		state.R93 = state.R11 ^ state.R93;
		state.R93 = state.R41 & state.R93;
		state.R93 = state.R14 ^ state.R93;
		state.R94 = state.R93 ^ state.R94;
		state.R93 = state.R95 | state.R94;
		state.R14 = state.R96 & ~state.R94;
		state.R11 = state.R96 & ~state.R94;
		state.R92 = state.R96 & state.R94;
		state.R92 = state.R95 & ~state.R92;
		state.R97 = state.R94 ^ state.R97;
		state.R89 = state.R94 & ~state.R98;
		state.R87 = state.R96 & state.R89;
		state.R90 = state.R94 & ~state.R89;
		state.R8 = state.R95 & ~state.R90;
		state.R78 = state.R96 & ~state.R89;
		state.R78 = state.R89 ^ state.R78;
		state.R1 = state.R94 & state.R98;
		state.R21 = state.R1 ^ state.R96;
		state.R93 = state.R21 ^ state.R93;
		state.R21 = state.R21 & state.R95;
		state.R25 = state.R96 & state.R94;
		state.R31 = state.R96 & ~state.R94;
		state.R31 = state.R31 & state.R95;
		state.R31 = state.R99 ^ state.R31;
		state.R31 = state.R100 & ~state.R31;
		state.R99 = state.R96 & ~state.R94;
		state.R99 = state.R89 ^ state.R99;
		state.R89 = state.R96 & state.R94;
		state.R89 = state.R1 ^ state.R89;
		state.R17 = state.R89 & state.R95;
		state.R23 = state.R89 & ~state.R95;
		state.R23 = state.R89 ^ state.R23;
		state.R23 = state.R100 & state.R23;
		state.R23 = state.R101 | state.R23;
		state.R89 = state.R96 & state.R94;
		state.R3 = state.R96 & ~state.R94;
		state.R3 = state.R1 ^ state.R3;
		state.R3 = state.R3 & state.R95;
		state.R3 = state.R97 ^ state.R3;
		state.R3 = state.R100 & state.R3;
		state.R97 = state.R98 ^ state.R94;
		state.R89 = state.R97 ^ state.R89;
		state.R89 = state.R89 & ~state.R95;
		state.R89 = state.R99 ^ state.R89;
		state.R1 = state.R96 & ~state.R97;
		state.R1 = state.R1 & state.R95;
		state.R14 = state.R97 ^ state.R14;
		state.R17 = state.R14 ^ state.R17;
		state.R17 = state.R100 & state.R17;
		state.R17 = state.R93 ^ state.R17;
		state.R21 = state.R97 ^ state.R21;
		state.R102 = state.R21 ^ state.R102;
		state.R21 = state.R94 & ~state.R84;
		state.R97 = state.R98 & ~state.R94;
		state.R93 = state.R95 & ~state.R97;
		state.R93 = state.R99 ^ state.R93;
		state.R93 = state.R100 & state.R93;
		state.R11 = state.R97 ^ state.R11;
		state.R99 = state.R95 & ~state.R11;
		state.R99 = state.R90 ^ state.R99;
		state.R93 = state.R99 ^ state.R93;
		state.R93 = state.R93 & ~state.R101;
		state.R93 = state.R17 ^ state.R93;
		state.R103 = state.R93 ^ state.R103;
		state.R11 = state.R95 & ~state.R11;
		state.R11 = state.R78 ^ state.R11;
		state.R31 = state.R11 ^ state.R31;
		state.R11 = state.R97 | state.R94;
		state.R25 = state.R11 ^ state.R25;
		state.R92 = state.R25 ^ state.R92;
		state.R92 = state.R100 & state.R92;
		state.R92 = state.R8 ^ state.R92;
		state.R92 = state.R92 | state.R101;
		state.R92 = state.R102 ^ state.R92;
		state.R92 = state.R92 ^ state.R104;
		state.R87 = state.R11 ^ state.R87;
		state.R1 = state.R87 ^ state.R1;
		state.R3 = state.R1 ^ state.R3;
		state.R3 = state.R3 & ~state.R101;
		state.R3 = state.R31 ^ state.R3;
		state.R24 = state.R3 ^ state.R24;
		state.R3 = state.R96 & state.R97;
		state.R3 = state.R97 ^ state.R3;
		state.R3 = state.R100 & ~state.R3;
		state.R3 = state.R89 ^ state.R3;
		state.R23 = state.R3 ^ state.R23;
		state.R105 = state.R23 ^ state.R105;
		state.R27 = state.R27 & ~state.R18;
		state.R27 = state.R36 ^ state.R27;
		state.R27 = state.R27 & state.R29;
		state.R27 = state.R28 | state.R27;
		state.R27 = state.R76 ^ state.R27;
		state.R75 = state.R27 ^ state.R75;
		// R106 absorbs the R75 chain and is used twice at once: R107 is cleared where R106 is set,
		// and R108 becomes the R106 bits outside the old R108.
		state.R106 = state.R75 ^ state.R106;
		state.R107 = state.R107 & ~state.R106;
		state.R108 = state.R106 & ~state.R108;
		state.R75 = state.R18 | state.R36;
		state.R75 = state.R29 & ~state.R75;
		state.R59 = state.R75 ^ state.R59;
		state.R59 = state.R37 & state.R59;
		state.R59 = state.R30 ^ state.R59;
		state.R109 = state.R59 ^ state.R109;
		state.R110 = state.R109 ^ state.R110;
		state.R59 = state.R111 | state.R109;
		state.R30 = state.R112 | state.R59;
		state.R30 = state.R42 | state.R30;
		state.R59 = state.R112 | state.R59;
		state.R75 = state.R109 & ~state.R111;
		state.R27 = state.R75 & ~state.R112;
		state.R76 = state.R75 & ~state.R42;
		state.R23 = state.R75 ^ state.R112;
		state.R23 = state.R23 ^ state.R42;
		state.R3 = state.R109 & ~state.R75;
		state.R89 = state.R42 | state.R3;
		state.R89 = state.R109 ^ state.R89;
		state.R97 = state.R3 ^ state.R112;
		state.R97 = state.R97 & ~state.R42;
		state.R97 = state.R45 ^ state.R97;
		state.R59 = state.R3 ^ state.R59;
		state.R59 = state.R59 & ~state.R42;
		state.R59 = state.R109 ^ state.R59;
		state.R3 = state.R75 & ~state.R112;
		state.R45 = state.R112 | state.R75;
		state.R44 = state.R45 ^ state.R44;
		state.R45 = state.R109 & ~state.R112;
		state.R31 = state.R109 & state.R111;
		state.R1 = state.R111 ^ state.R109;
		state.R87 = state.R1 & ~state.R112;
		state.R87 = state.R31 ^ state.R87;
		state.R43 = state.R87 ^ state.R43;
		state.R87 = state.R1 & ~state.R112;
		state.R87 = state.R75 ^ state.R87;
		state.R45 = state.R1 ^ state.R45;
		state.R45 = state.R42 | state.R45;
		state.R75 = state.R111 & ~state.R109;
		state.R31 = state.R112 | state.R75;
		state.R31 = state.R1 ^ state.R31;
		state.R45 = state.R31 ^ state.R45;
		state.R31 = state.R112 | state.R75;
		state.R31 = state.R111 ^ state.R31;
		state.R11 = state.R42 | state.R31;
		state.R76 = state.R31 ^ state.R76;
		state.R31 = state.R75 | state.R109;
		state.R102 = state.R31 & ~state.R112;
		state.R34 = state.R102 ^ state.R34;
		state.R30 = state.R102 ^ state.R30;
		state.R102 = state.R31 & ~state.R112;
		state.R102 = state.R109 ^ state.R102;
		state.R11 = state.R102 ^ state.R11;
		state.R102 = state.R31 & ~state.R112;
		state.R102 = state.R1 ^ state.R102;
		state.R102 = state.R42 | state.R102;
		state.R3 = state.R31 ^ state.R3;
		state.R102 = state.R3 ^ state.R102;
		state.R3 = state.R75 & ~state.R112;
		state.R3 = state.R1 ^ state.R3;
		state.R3 = state.R42 | state.R3;
		state.R3 = state.R110 ^ state.R3;
		state.R27 = state.R75 ^ state.R27;
		state.R27 = state.R27 ^ state.R42;
		state.R113 = state.R114 & ~state.R113;
		state.R115 = state.R113 & ~state.R115;
		state.R115 = state.R60 & ~state.R115;
		state.R116 = state.R115 ^ state.R116;
		state.R116 = state.R116 | state.R117;
		state.R116 = state.R118 ^ state.R116;
		state.R119 = state.R116 ^ state.R119;
		state.R116 = state.R119 & ~state.R120;
		state.R116 = state.R116 & ~state.R121;
		state.R118 = state.R119 & state.R122;
		state.R118 = state.R123 ^ state.R118;
		state.R115 = state.R122 ^ state.R119;
		state.R60 = state.R119 & ~state.R124;
		state.R60 = state.R124 ^ state.R60;
		state.R60 = state.R60 | state.R121;
		state.R113 = state.R119 & state.R122;
		state.R113 = state.R125 ^ state.R113;
		state.R125 = state.R119 & ~state.R126;
		state.R125 = state.R124 ^ state.R125;
		state.R114 = state.R125 | state.R121;
		state.R114 = state.R115 ^ state.R114;
		state.R125 = state.R125 | state.R121;
		state.R125 = state.R113 ^ state.R125;
		state.R125 = state.R104 | state.R125;
		state.R113 = state.R119 & ~state.R123;
		state.R113 = state.R127 ^ state.R113;
		state.R60 = state.R113 ^ state.R60;
		// R128 is narrowed in place to R119 & R128, so it still depends on its entry value before
		// R121 is ORed in.
		state.R128 = state.R119 & state.R128;
		state.R128 = state.R121 | state.R128;
		state.R113 = state.R119 & ~state.R122;
		state.R113 = state.R126 ^ state.R113;
		state.R128 = state.R113 ^ state.R128;
		state.R125 = state.R128 ^ state.R125;
		state.R129 = state.R119 & ~state.R129;
		state.R129 = state.R120 ^ state.R129;
		state.R116 = state.R129 ^ state.R116;
		state.R129 = state.R119 & ~state.R126;
		state.R129 = state.R129 & ~state.R121;
		state.R129 = state.R118 ^ state.R129;
		state.R129 = state.R129 & ~state.R104;
		state.R129 = state.R114 ^ state.R129;
		state.R126 = state.R119 & state.R126;
		state.R126 = state.R124 ^ state.R126;
		state.R130 = state.R126 ^ state.R130;
		state.R130 = state.R104 | state.R130;
		state.R130 = state.R60 ^ state.R130;
		state.R60 = state.R131 & ~state.R130;
		state.R60 = state.R125 ^ state.R60;
		state.R117 = state.R60 ^ state.R117;
		state.R60 = state.R95 & ~state.R117;
		state.R124 = state.R101 & ~state.R60;
		state.R114 = state.R60 ^ state.R101;
		state.R114 = state.R114 & ~state.R106;
		state.R118 = state.R101 & state.R60;
		state.R118 = state.R118 & ~state.R106;
		state.R118 = state.R60 ^ state.R118;
		state.R120 = state.R95 & ~state.R60;
		state.R128 = state.R101 & ~state.R120;
		state.R128 = state.R120 ^ state.R128;
		state.R120 = state.R101 & ~state.R120;
		state.R120 = state.R106 | state.R120;
		state.R113 = state.R101 & ~state.R60;
		state.R127 = state.R117 ^ state.R95;
		state.R115 = state.R101 & state.R127;
		state.R115 = state.R60 ^ state.R115;
		state.R110 = state.R101 & state.R127;
		state.R1 = state.R127 ^ state.R101;
		state.R1 = state.R1 & ~state.R106;
		state.R124 = state.R127 ^ state.R124;
		state.R120 = state.R124 ^ state.R120;
		state.R127 = state.R101 & ~state.R127;
		state.R127 = state.R60 ^ state.R127;
		state.R107 = state.R127 ^ state.R107;
		state.R107 = state.R132 & ~state.R107;
		state.R127 = state.R117 & state.R95;
		state.R127 = state.R101 & state.R127;
		state.R127 = state.R95 ^ state.R127;
		state.R127 = state.R106 | state.R127;
		state.R60 = state.R101 & ~state.R117;
		state.R127 = state.R60 ^ state.R127;
		state.R53 = state.R117 & ~state.R53;
		state.R53 = state.R6 ^ state.R53;
		state.R119 = state.R53 ^ state.R119;
		state.R55 = state.R55 & ~state.R117;
		state.R55 = state.R56 ^ state.R55;
		state.R18 = state.R55 ^ state.R18;
		state.R55 = state.R117 | state.R95;
		state.R133 = state.R55 ^ state.R133;
		state.R53 = state.R106 & ~state.R133;
		state.R53 = state.R128 ^ state.R53;
		state.R53 = state.R132 & ~state.R53;
		state.R133 = state.R106 | state.R133;
		state.R6 = state.R106 & ~state.R55;
		state.R6 = state.R124 ^ state.R6;
		state.R6 = state.R132 & state.R6;
		state.R124 = state.R101 & state.R117;
		state.R22 = state.R117 & ~state.R22;
		state.R22 = state.R56 ^ state.R22;
		state.R134 = state.R22 ^ state.R134;
		state.R22 = state.R103 & state.R134;
		state.R56 = state.R2 ^ state.R134;
		state.R60 = state.R2 & state.R134;
		state.R31 = state.R2 & ~state.R134;
		state.R8 = state.R134 | state.R31;
		state.R25 = state.R134 & ~state.R2;
		state.R78 = state.R134 | state.R2;
		state.R93 = state.R101 & ~state.R117;
		state.R93 = state.R117 ^ state.R93;
		state.R17 = state.R93 & ~state.R106;
		state.R57 = state.R117 & state.R57;
		state.R57 = state.R32 ^ state.R57;
		state.R135 = state.R57 ^ state.R135;
		state.R136 = state.R117 ^ state.R136;
		state.R108 = state.R136 ^ state.R108;
		state.R1 = state.R136 ^ state.R1;
		state.R1 = state.R132 & state.R1;
		state.R1 = state.R108 ^ state.R1;
		state.R108 = state.R117 & ~state.R95;
		state.R110 = state.R108 ^ state.R110;
		state.R114 = state.R110 ^ state.R114;
		state.R107 = state.R114 ^ state.R107;
		state.R137 = state.R108 ^ state.R137;
		state.R137 = state.R137 & ~state.R106;
		state.R137 = state.R115 ^ state.R137;
		state.R137 = state.R132 & state.R137;
		state.R137 = state.R118 ^ state.R137;
		state.R137 = state.R50 | state.R137;
		state.R124 = state.R108 ^ state.R124;
		state.R124 = state.R132 & ~state.R124;
		state.R124 = state.R120 ^ state.R124;
		state.R137 = state.R124 ^ state.R137;
		state.R138 = state.R137 ^ state.R138;
		state.R137 = state.R101 & state.R108;
		state.R137 = state.R108 ^ state.R137;
		state.R137 = state.R137 & ~state.R106;
		state.R137 = state.R55 ^ state.R137;
		state.R53 = state.R137 ^ state.R53;
		state.R53 = state.R53 & ~state.R50;
		state.R53 = state.R107 ^ state.R53;
		state.R53 = state.R53 ^ state.R131;
		state.R113 = state.R108 ^ state.R113;
		state.R17 = state.R113 ^ state.R17;
		state.R6 = state.R17 ^ state.R6;
		state.R108 = state.R95 | state.R108;
		state.R17 = state.R108 ^ state.R101;
		state.R17 = state.R17 & ~state.R106;
		state.R17 = state.R93 ^ state.R17;
		state.R17 = state.R132 & ~state.R17;
		state.R17 = state.R127 ^ state.R17;
		state.R17 = state.R50 | state.R17;
		state.R17 = state.R1 ^ state.R17;
		state.R36 = state.R17 ^ state.R36;
		state.R17 = state.R18 | state.R36;
		state.R17 = state.R36 ^ state.R17;
		state.R1 = state.R36 & ~state.R18;
		state.R127 = state.R36 & ~state.R92;
		state.R93 = state.R36 & ~state.R18;
		state.R113 = state.R18 | state.R36;
		state.R107 = state.R36 & ~state.R18;
		state.R108 = state.R101 & state.R108;
		state.R108 = state.R55 ^ state.R108;
		state.R133 = state.R108 ^ state.R133;
		state.R133 = state.R132 & state.R133;
		state.R108 = state.R106 | state.R108;
		state.R108 = state.R128 ^ state.R108;
		state.R133 = state.R108 ^ state.R133;
		state.R133 = state.R133 & ~state.R50;
		state.R133 = state.R6 ^ state.R133;
		state.R13 = state.R133 ^ state.R13;
		state.R130 = state.R130 & ~state.R131;
		state.R130 = state.R125 ^ state.R130;
		state.R139 = state.R130 ^ state.R139;
		state.R130 = state.R80 ^ state.R139;
		state.R130 = state.R130 & ~state.R88;
		state.R125 = state.R139 & state.R84;
		state.R125 = state.R125 & ~state.R88;
		state.R133 = state.R139 & state.R86;
		state.R133 = state.R16 ^ state.R133;
		state.R133 = state.R133 & ~state.R88;
		state.R6 = state.R139 & state.R16;
		state.R6 = state.R16 ^ state.R6;
		state.R108 = state.R139 & ~state.R80;
		state.R108 = state.R108 & state.R88;
		state.R128 = state.R139 & ~state.R7;
		state.R83 = state.R128 ^ state.R83;
		state.R83 = state.R94 & state.R83;
		state.R128 = state.R139 & ~state.R7;
		state.R128 = state.R10 ^ state.R128;
		state.R133 = state.R128 ^ state.R133;
		state.R83 = state.R133 ^ state.R83;
		state.R83 = state.R83 | state.R100;
		state.R133 = state.R81 ^ state.R139;
		state.R133 = state.R133 ^ state.R88;
		state.R128 = state.R139 & ~state.R80;
		state.R128 = state.R80 ^ state.R128;
		state.R55 = state.R128 & ~state.R88;
		state.R55 = state.R16 ^ state.R55;
		state.R128 = state.R88 | state.R128;
		state.R128 = state.R139 ^ state.R128;
		state.R128 = state.R94 & state.R128;
		state.R128 = state.R55 ^ state.R128;
		state.R83 = state.R128 ^ state.R83;
		state.R9 = state.R83 ^ state.R9;
		state.R83 = state.R9 & ~state.R85;
		state.R128 = state.R9 & ~state.R85;
		state.R55 = state.R31 & state.R9;
		state.R55 = state.R13 | state.R55;
		state.R137 = state.R9 & ~state.R85;
		state.R137 = state.R9 ^ state.R137;
		state.R124 = state.R56 & ~state.R9;
		state.R120 = state.R9 & ~state.R25;
		state.R120 = state.R120 & ~state.R13;
		state.R118 = state.R139 & ~state.R80;
		state.R118 = state.R84 ^ state.R118;
		state.R82 = state.R118 ^ state.R82;
		state.R82 = state.R94 & state.R82;
		state.R118 = state.R139 & state.R84;
		state.R118 = state.R16 ^ state.R118;
		state.R115 = state.R139 & state.R7;
		state.R108 = state.R115 ^ state.R108;
		state.R108 = state.R94 & state.R108;
		state.R108 = state.R125 ^ state.R108;
		state.R108 = state.R100 | state.R108;
		state.R115 = state.R88 | state.R115;
		state.R115 = state.R6 ^ state.R115;
		state.R82 = state.R115 ^ state.R82;
		state.R81 = state.R139 & state.R81;
		state.R81 = state.R80 ^ state.R81;
		state.R5 = state.R81 ^ state.R5;
		state.R5 = state.R94 & ~state.R5;
		state.R86 = state.R86 ^ state.R139;
		state.R81 = state.R139 & ~state.R84;
		state.R81 = state.R54 ^ state.R81;
		state.R81 = state.R88 & ~state.R81;
		state.R81 = state.R118 ^ state.R81;
		state.R21 = state.R81 ^ state.R21;
		state.R108 = state.R21 ^ state.R108;
		state.R122 = state.R108 ^ state.R122;
		state.R108 = state.R119 & state.R122;
		state.R21 = state.R122 & state.R134;
		state.R81 = state.R103 & state.R21;
		state.R22 = state.R21 ^ state.R22;
		state.R54 = state.R122 & ~state.R134;
		// With R54 = R122 & ~R134, R122 & ~R54 reduces to R122 & R134.
		state.R115 = state.R122 & ~state.R54;
		state.R6 = state.R103 & ~state.R115;
		state.R125 = state.R103 & ~state.R54;
		state.R114 = state.R103 & state.R54;
		state.R110 = state.R103 & state.R54;
		state.R136 = state.R103 & state.R54;
		state.R136 = state.R134 ^ state.R136;
		state.R81 = state.R54 ^ state.R81;
		state.R57 = state.R103 & state.R54;
		state.R54 = state.R103 & ~state.R54;
		state.R54 = state.R134 ^ state.R54;
		state.R32 = state.R103 & ~state.R122;
		state.R32 = state.R122 ^ state.R32;
		state.R99 = state.R134 ^ state.R122;
		state.R125 = state.R99 ^ state.R125;
		state.R90 = state.R103 & ~state.R99;
		state.R90 = state.R21 ^ state.R90;
		state.R21 = state.R103 & state.R99;
		state.R21 = state.R115 ^ state.R21;
		state.R115 = state.R134 | state.R122;
		state.R57 = state.R115 ^ state.R57;
		state.R6 = state.R115 ^ state.R6;
		state.R14 = state.R103 & ~state.R122;
		state.R14 = state.R99 ^ state.R14;
		state.R73 = state.R103 & ~state.R122;
		state.R73 = state.R115 ^ state.R73;
		state.R115 = state.R134 & ~state.R122;
		state.R38 = state.R103 & state.R115;
		state.R110 = state.R115 ^ state.R110;
		state.R49 = state.R115 | state.R122;
		state.R65 = state.R103 & state.R49;
		state.R65 = state.R99 ^ state.R65;
		state.R66 = state.R103 & state.R49;
		state.R66 = state.R134 ^ state.R66;
		state.R140 = state.R139 & ~state.R10;
		state.R140 = state.R16 ^ state.R140;
		state.R140 = state.R88 | state.R140;
		state.R140 = state.R118 ^ state.R140;
		state.R5 = state.R140 ^ state.R5;
		state.R5 = state.R5 & ~state.R100;
		state.R5 = state.R82 ^ state.R5;
		state.R141 = state.R5 ^ state.R141;
		state.R5 = state.R141 & ~state.R105;
		state.R5 = state.R105 ^ state.R5;
		state.R82 = state.R141 & ~state.R105;
		state.R140 = state.R105 ^ state.R141;
		state.R118 = state.R141 & state.R105;
		state.R10 = state.R139 & ~state.R10;
		state.R10 = state.R84 ^ state.R10;
		state.R130 = state.R10 ^ state.R130;
		state.R10 = state.R94 & ~state.R130;
		state.R10 = state.R133 ^ state.R10;
		state.R130 = state.R94 & state.R130;
		state.R133 = state.R7 ^ state.R139;
		state.R133 = state.R133 & ~state.R88;
		state.R133 = state.R86 ^ state.R133;
		state.R130 = state.R133 ^ state.R130;
		state.R130 = state.R130 & ~state.R100;
		state.R130 = state.R10 ^ state.R130;
		state.R79 = state.R130 ^ state.R79;
		state.R130 = state.R36 | state.R79;
		state.R107 = state.R130 ^ state.R107;
		state.R10 = state.R130 & ~state.R36;
		state.R10 = state.R18 | state.R10;
		state.R133 = state.R79 & state.R36;
		state.R86 = state.R18 | state.R133;
		state.R86 = state.R130 ^ state.R86;
		state.R84 = state.R18 | state.R133;
		state.R16 = state.R36 & ~state.R133;
		state.R142 = state.R16 ^ state.R18;
		state.R93 = state.R79 ^ state.R93;
		state.R143 = state.R79 ^ state.R36;
		state.R144 = state.R18 | state.R143;
		state.R144 = state.R133 ^ state.R144;
		state.R145 = state.R143 & ~state.R18;
		state.R145 = state.R130 ^ state.R145;
		state.R130 = state.R79 & ~state.R36;
		state.R84 = state.R130 ^ state.R84;
		state.R146 = state.R130 & ~state.R18;
		state.R146 = state.R36 ^ state.R146;
		state.R147 = state.R130 & ~state.R18;
		state.R130 = state.R130 & ~state.R18;
		state.R130 = state.R143 ^ state.R130;
		state.R148 = state.R126 ^ state.R148;
		state.R148 = state.R104 | state.R148;
		state.R148 = state.R116 ^ state.R148;
		state.R116 = state.R131 & ~state.R148;
		state.R116 = state.R129 ^ state.R116;
		// R149 is updated, then ORed into R68, R69, R70, R52 and R72, and cleared out of R39, R63
		// and R51. Each of those then absorbs another register.
		state.R149 = state.R116 ^ state.R149;
		state.R68 = state.R149 | state.R68;
		state.R68 = state.R35 ^ state.R68;
		state.R68 = state.R47 | state.R68;
		state.R69 = state.R149 | state.R69;
		state.R69 = state.R74 ^ state.R69;
		state.R70 = state.R149 | state.R70;
		state.R70 = state.R40 ^ state.R70;
		state.R70 = state.R70 & ~state.R47;
		state.R39 = state.R39 & ~state.R149;
		state.R39 = state.R67 ^ state.R39;
		state.R52 = state.R149 | state.R52;
		state.R52 = state.R71 ^ state.R52;
		state.R52 = state.R47 | state.R52;
		state.R52 = state.R39 ^ state.R52;
		state.R37 = state.R52 ^ state.R37;
		state.R52 = state.R37 | state.R18;
		state.R39 = state.R113 & ~state.R37;
		state.R72 = state.R149 | state.R72;
		state.R72 = state.R26 ^ state.R72;
		state.R68 = state.R72 ^ state.R68;
		state.R19 = state.R68 ^ state.R19;
		state.R68 = state.R105 & ~state.R19;
		state.R68 = state.R138 & ~state.R68;
		// R72, R26, R40, R35 and the first step of R74 all take R24 & ~R19, and R71 and R67 start
		// from R24 & R19. Each copy is then used or changed on its own.
		state.R72 = state.R24 & ~state.R19;
		state.R26 = state.R24 & ~state.R19;
		state.R71 = state.R24 & state.R19;
		state.R67 = state.R24 & state.R19;
		state.R67 = state.R18 & ~state.R67;
		state.R40 = state.R24 & ~state.R19;
		state.R82 = state.R19 & state.R82;
		state.R140 = state.R140 & ~state.R19;
		state.R74 = state.R24 & ~state.R19;
		state.R74 = state.R74 & state.R18;
		state.R35 = state.R24 & ~state.R19;
		state.R63 = state.R63 & ~state.R149;
		state.R63 = state.R33 ^ state.R63;
		state.R63 = state.R47 | state.R63;
		state.R63 = state.R69 ^ state.R63;
		state.R121 = state.R63 ^ state.R121;
		state.R51 = state.R51 & ~state.R149;
		state.R51 = state.R58 ^ state.R51;
		state.R70 = state.R51 ^ state.R70;
		state.R4 = state.R70 ^ state.R4;
		state.R70 = state.R4 & state.R25;
		state.R70 = state.R70 & ~state.R9;
		state.R51 = state.R25 ^ state.R4;
		state.R51 = state.R9 | state.R51;
		state.R58 = state.R4 & state.R2;
		state.R58 = state.R60 ^ state.R58;
		state.R60 = state.R58 & ~state.R9;
		state.R63 = state.R4 & state.R8;
		state.R63 = state.R9 | state.R63;
		state.R69 = state.R4 & ~state.R78;
		state.R69 = state.R56 ^ state.R69;
		state.R124 = state.R69 ^ state.R124;
		state.R124 = state.R124 & ~state.R13;
		state.R124 = state.R70 ^ state.R124;
		state.R70 = state.R4 & ~state.R2;
		state.R70 = state.R56 ^ state.R70;
		state.R63 = state.R70 ^ state.R63;
		// (R4 & R2) ^ R2 reduces to R2 & ~R4 before R9 is ORed in.
		state.R70 = state.R4 & state.R2;
		state.R70 = state.R2 ^ state.R70;
		state.R70 = state.R9 | state.R70;
		state.R31 = state.R4 & state.R31;
		state.R51 = state.R31 ^ state.R51;
		state.R51 = state.R51 | state.R13;
		state.R31 = state.R4 & state.R2;
		state.R31 = state.R25 ^ state.R31;
		state.R31 = state.R31 & ~state.R9;
		state.R31 = state.R58 ^ state.R31;
		state.R31 = state.R31 & ~state.R13;
		state.R31 = state.R63 ^ state.R31;
		state.R63 = state.R9 | state.R4;
		state.R63 = state.R13 & state.R63;
		state.R58 = state.R4 & ~state.R56;
		state.R58 = state.R2 ^ state.R58;
		state.R33 = state.R9 | state.R58;
		state.R116 = state.R4 & ~state.R2;
		state.R116 = state.R9 | state.R116;
		state.R116 = state.R58 ^ state.R116;
		state.R78 = state.R4 & ~state.R78;
		state.R78 = state.R25 ^ state.R78;
		state.R58 = state.R4 & state.R25;
		state.R58 = state.R134 ^ state.R58;
		state.R58 = state.R9 | state.R58;
		state.R58 = state.R69 ^ state.R58;
		state.R120 = state.R58 ^ state.R120;
		state.R58 = state.R4 & ~state.R134;
		state.R58 = state.R56 ^ state.R58;
		state.R70 = state.R58 ^ state.R70;
		state.R63 = state.R70 ^ state.R63;
		state.R70 = state.R13 | state.R70;
		state.R70 = state.R116 ^ state.R70;
		state.R60 = state.R58 ^ state.R60;
		state.R60 = state.R60 | state.R13;
		state.R60 = state.R78 ^ state.R60;
		state.R78 = state.R4 & ~state.R25;
		state.R78 = state.R2 ^ state.R78;
		state.R78 = state.R78 & ~state.R9;
		state.R51 = state.R78 ^ state.R51;
		state.R8 = state.R4 & state.R8;
		state.R8 = state.R25 ^ state.R8;
		state.R33 = state.R8 ^ state.R33;
		state.R55 = state.R33 ^ state.R55;
		state.R131 = state.R148 & ~state.R131;
		state.R131 = state.R129 ^ state.R131;
		// R150 is updated, and together with R151, R112, R62 and R64 it drives most of the
		// remaining lines.
		state.R150 = state.R131 ^ state.R150;
		state.R43 = state.R150 | state.R43;
		state.R43 = state.R97 ^ state.R43;
		state.R43 = state.R43 & state.R15;
		state.R59 = state.R59 & ~state.R150;
		state.R59 = state.R27 ^ state.R59;
		state.R75 = state.R150 | state.R75;
		state.R75 = state.R23 ^ state.R75;
		// R27 = R151 & ~(R151 & ~R150) reduces to R151 & R150. With R151 = 1100 and R150 = 1010,
		// R23 is 0100 and R27 is 1000.
		state.R23 = state.R151 & ~state.R150;
		state.R27 = state.R151 & ~state.R23;
		state.R97 = state.R64 | state.R27;
		state.R131 = state.R112 | state.R27;
		state.R27 = state.R112 | state.R27;
		state.R27 = state.R62 & state.R27;
		state.R129 = state.R23 & ~state.R112;
		state.R129 = state.R23 ^ state.R129;
		state.R129 = state.R62 & state.R129;
		state.R45 = state.R45 & ~state.R150;
		state.R45 = state.R11 ^ state.R45;
		state.R43 = state.R45 ^ state.R43;
		state.R28 = state.R43 ^ state.R28;
		state.R43 = state.R28 | state.R92;
		state.R43 = state.R92 ^ state.R43;
		state.R45 = state.R43 & state.R36;
		state.R43 = state.R43 & state.R36;
		state.R11 = state.R36 & ~state.R28;
		state.R11 = state.R91 & ~state.R11;
		state.R148 = state.R28 | state.R92;
		state.R33 = state.R148 & ~state.R36;
		state.R148 = state.R36 | state.R148;
		state.R8 = state.R150 ^ state.R112;
		state.R8 = state.R62 & state.R8;
		state.R25 = state.R150 & ~state.R112;
		state.R25 = state.R151 ^ state.R25;
		state.R25 = state.R62 & ~state.R25;
		state.R25 = state.R151 ^ state.R25;
		state.R25 = state.R64 | state.R25;
		state.R25 = state.R129 ^ state.R25;
		state.R25 = state.R25 & ~state.R77;
		state.R34 = state.R150 | state.R34;
		state.R34 = state.R30 ^ state.R34;
		state.R34 = state.R15 & ~state.R34;
		state.R34 = state.R59 ^ state.R34;
		// R152 takes the R34 chain and masks R51, R120, R124, R60 and R137. The first three then
		// land in R101, R7 and R47.
		state.R152 = state.R34 ^ state.R152;
		state.R51 = state.R51 & ~state.R152;
		state.R51 = state.R63 ^ state.R51;
		state.R101 = state.R51 ^ state.R101;
		state.R120 = state.R120 & ~state.R152;
		state.R120 = state.R55 ^ state.R120;
		state.R7 = state.R120 ^ state.R7;
		state.R120 = state.R9 & ~state.R152;
		state.R124 = state.R152 | state.R124;
		state.R124 = state.R31 ^ state.R124;
		state.R47 = state.R124 ^ state.R47;
		state.R60 = state.R152 | state.R60;
		state.R60 = state.R70 ^ state.R60;
		state.R60 = state.R60 ^ state.R15;
		state.R137 = state.R137 & ~state.R152;
		state.R44 = state.R150 | state.R44;
		state.R44 = state.R89 ^ state.R44;
		state.R44 = state.R44 & state.R15;
		state.R89 = state.R150 ^ state.R151;
		state.R153 = state.R89 ^ state.R153;
		state.R70 = state.R153 ^ state.R62;
		state.R153 = state.R62 | state.R153;
		state.R124 = state.R150 & ~state.R151;
		state.R31 = state.R124 ^ state.R112;
		state.R31 = state.R31 ^ state.R62;
		state.R154 = state.R124 ^ state.R154;
		state.R27 = state.R154 ^ state.R27;
		state.R27 = state.R27 & ~state.R64;
		state.R55 = state.R124 & ~state.R112;
		state.R51 = state.R124 & ~state.R112;
		state.R51 = state.R23 ^ state.R51;
		state.R131 = state.R124 ^ state.R131;
		state.R63 = state.R62 & ~state.R131;
		state.R63 = state.R51 ^ state.R63;
		state.R27 = state.R63 ^ state.R27;
		state.R131 = state.R62 & state.R131;
		state.R63 = state.R150 & ~state.R112;
		state.R63 = state.R23 ^ state.R63;
		state.R8 = state.R63 ^ state.R8;
		state.R8 = state.R8 & ~state.R64;
		state.R63 = state.R150 & ~state.R112;
		state.R63 = state.R62 & ~state.R63;
		state.R51 = state.R112 | state.R150;
		state.R51 = state.R23 ^ state.R51;
		state.R34 = state.R51 | state.R62;
	}
}
