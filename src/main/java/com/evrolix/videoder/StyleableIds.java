/*
 * Holds public static int arrays of fixed values; no code in this file reads them, and every array
 * lists its values in ascending order. Taken together, the values from 2130771968 to 2130772107
 * form one unbroken run split across the arrays, with the smaller values held only in V, X, Y, Z,
 * UpperB, UpperC and UpperE.
 */
package com.evrolix.videoder;

public final class StyleableIds {
	/**
	 * Holds the two run values just after the single value shared by F through T.
	 */
	public static final int[] attrIdsA = { 2130772104,
			2130772105 };

	public static final int[] attrIdsB = { 2130771968,
			2130771969, 2130771970, 2130771971 };

	public static final int[] attrIdsC = { 2130772101,
			2130772102 };

	/**
	 * Fourteen consecutive values, 2130772087 through 2130772100.
	 */
	public static final int[] attrIdsD = { 2130772087,
			2130772088, 2130772089, 2130772090, 2130772091,
			2130772092, 2130772093, 2130772094, 2130772095,
			2130772096, 2130772097, 2130772098, 2130772099,
			2130772100 };

	/**
	 * Eleven consecutive values ending just before D's first value.
	 */
	public static final int[] attrIdsE = { 2130772076,
			2130772077, 2130772078, 2130772079, 2130772080,
			2130772081, 2130772082, 2130772083, 2130772084,
			2130772085, 2130772086 };

	/**
	 * F through T are fifteen separate arrays that each hold 2130772103; being distinct objects, a
	 * change to one leaves the others unchanged.
	 */
	public static final int[] attrIdsF = { 2130772103 };

	public static final int[] attrIdsG = { 2130772103 };

	public static final int[] attrIdsH = { 2130772103 };

	public static final int[] attrIdsI = { 2130772103 };

	public static final int[] attrIdsJ = { 2130772103 };

	public static final int[] attrIdsK = { 2130772103 };

	public static final int[] attrIdsL = { 2130772103 };

	public static final int[] attrIdsM = { 2130772103 };

	public static final int[] attrIdsN = { 2130772103 };

	public static final int[] attrIdsO = { 2130772103 };

	public static final int[] attrIdsP = { 2130772103 };

	public static final int[] attrIdsQ = { 2130772103 };

	public static final int[] attrIdsR = { 2130772103 };

	public static final int[] attrIdsS = { 2130772103 };

	public static final int[] attrIdsT = { 2130772103 };

	/**
	 * Two consecutive runs, 2130771978 to 2130771983 and 2130772051 to 2130772063; UpperD fills
	 * the gap between them.
	 */
	public static final int[] attrIdsU = { 2130771978,
			2130771979, 2130771980, 2130771981, 2130771982,
			2130771983, 2130772051, 2130772052, 2130772053,
			2130772054, 2130772055, 2130772056, 2130772057,
			2130772058, 2130772059, 2130772060, 2130772061,
			2130772062, 2130772063 };

	public static final int[] attrIdsV = { 16843071 };

	/**
	 * Repeats the first five values of U in the same order.
	 */
	public static final int[] attrIdsW = { 2130771978,
			2130771979, 2130771980, 2130771981, 2130771982 };

	/**
	 * One smaller value followed by the run values 2130772072 and 2130772073.
	 */
	public static final int[] attrIdsX = { 16842964,
			2130772072, 2130772073 };

	/**
	 * Five of these six values also appear in Z; 16843232 does not.
	 */
	public static final int[] attrIdsY = { 16842766,
			16842960, 16843156, 16843230, 16843231, 16843232 };

	public static final int[] attrIdsZ = { 16842754,
			16842766, 16842960, 16843014, 16843156, 16843230,
			16843231, 16843233, 16843234, 16843235, 16843236,
			16843237, 16843375, 16843481, 16843515, 16843516,
			16843657 };

	public static final int[] attrIdsUpperA = { 2130772064,
			2130772065, 2130772066, 2130772067, 2130772068,
			2130772069, 2130772070, 2130772071 };

	public static final int[] attrIdsUpperB = { 16843039,
			16843296, 16843364, 2130772074, 2130772075 };

	public static final int[] attrIdsUpperC = { 16842927,
			16843125, 16843126, 16843131, 16843362, 16843436,
			16843437, 16844084 };

	/**
	 * Sixty-seven consecutive values, 2130771984 through 2130772050, the longest array here.
	 */
	public static final int[] attrIdsUpperD = { 2130771984,
			2130771985, 2130771986, 2130771987, 2130771988,
			2130771989, 2130771990, 2130771991, 2130771992,
			2130771993, 2130771994, 2130771995, 2130771996,
			2130771997, 2130771998, 2130771999, 2130772000,
			2130772001, 2130772002, 2130772003, 2130772004,
			2130772005, 2130772006, 2130772007, 2130772008,
			2130772009, 2130772010, 2130772011, 2130772012,
			2130772013, 2130772014, 2130772015, 2130772016,
			2130772017, 2130772018, 2130772019, 2130772020,
			2130772021, 2130772022, 2130772023, 2130772024,
			2130772025, 2130772026, 2130772027, 2130772028,
			2130772029, 2130772030, 2130772031, 2130772032,
			2130772033, 2130772034, 2130772035, 2130772036,
			2130772037, 2130772038, 2130772039, 2130772040,
			2130772041, 2130772042, 2130772043, 2130772044,
			2130772045, 2130772046, 2130772047, 2130772048,
			2130772049, 2130772050 };

	public static final int[] attrIdsUpperE = { 16842970 };

	public static final int[] attrIdsUpperF = { 2130772106,
			2130772107 };

	/**
	 * Six consecutive values, 2130771972 through 2130771977, lying between B and the start of U.
	 */
	public static final int[] attrIdsUpperG = { 2130771972,
			2130771973, 2130771974, 2130771975, 2130771976,
			2130771977 };
}
