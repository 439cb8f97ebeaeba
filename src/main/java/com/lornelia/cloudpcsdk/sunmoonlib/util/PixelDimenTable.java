/*
 * Maps a whole number n from 1 to 720 to the dimension resource id named px followed by n, through
 * a single array lookup. The class has no methods, so callers index the static array themselves
 * and then resolve the id through Android Resources, for example with getDimensionPixelSize, to
 * get a size for the current configuration. The array is built once, when the class is first
 * initialized, and every caller shares that one instance.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import com.lornelia.cloudpcsdk.R;

/**
 * Table of the dimension resource ids px1 to px720, in order.
 */
public class PixelDimenTable {
	
	
	/**
	 * Slot i holds the id for px(i+1), so the index is one less than the number in the name:
	 * pixelDimenIds[0] is px1, pixelDimenIds[99] is px100 and pixelDimenIds[719] is px720, the
	 * last of 720 entries. To get px n, subtract one first; n of 0, a negative n, or n above 720
	 * throws ArrayIndexOutOfBoundsException. Entries are resource ids, not sizes, so using one
	 * directly as a pixel count gives an unrelated number. The field is neither final nor private,
	 * so any reassignment or element write is seen by all readers.
	 */
	public static int[] pixelDimenIds = {
		
			R.dimen.px1,R.dimen.px2,R.dimen.px3,R.dimen.px4,R.dimen.px5,R.dimen.px6,R.dimen.px7,R.dimen.px8,R.dimen.px9,R.dimen.px10,
			R.dimen.px11,R.dimen.px12,R.dimen.px13,R.dimen.px14,R.dimen.px15,R.dimen.px16,R.dimen.px17,R.dimen.px18,R.dimen.px19,
			R.dimen.px20,R.dimen.px21,R.dimen.px22,R.dimen.px23,R.dimen.px24,R.dimen.px25,R.dimen.px26,R.dimen.px27,R.dimen.px28,
			R.dimen.px29,R.dimen.px30,R.dimen.px31,R.dimen.px32,R.dimen.px33,R.dimen.px34,R.dimen.px35,R.dimen.px36,R.dimen.px37,
			R.dimen.px38,R.dimen.px39,R.dimen.px40,R.dimen.px41,R.dimen.px42,R.dimen.px43,R.dimen.px44,R.dimen.px45,R.dimen.px46,
			R.dimen.px47,R.dimen.px48,R.dimen.px49,R.dimen.px50,R.dimen.px51,R.dimen.px52,R.dimen.px53,R.dimen.px54,R.dimen.px55,
			R.dimen.px56,R.dimen.px57,R.dimen.px58,R.dimen.px59,R.dimen.px60,R.dimen.px61,R.dimen.px62,R.dimen.px63,R.dimen.px64,
			R.dimen.px65,R.dimen.px66,R.dimen.px67,R.dimen.px68,R.dimen.px69,R.dimen.px70,R.dimen.px71,R.dimen.px72,R.dimen.px73,
			R.dimen.px74,R.dimen.px75,R.dimen.px76,R.dimen.px77,R.dimen.px78,R.dimen.px79,R.dimen.px80,R.dimen.px81,R.dimen.px82,
			R.dimen.px83,R.dimen.px84,R.dimen.px85,R.dimen.px86,R.dimen.px87,R.dimen.px88,R.dimen.px89,R.dimen.px90,R.dimen.px91,
			R.dimen.px92,R.dimen.px93,R.dimen.px94,R.dimen.px95,R.dimen.px96,R.dimen.px97,R.dimen.px98,R.dimen.px99,R.dimen.px100,
			R.dimen.px101,R.dimen.px102,R.dimen.px103,R.dimen.px104,R.dimen.px105,R.dimen.px106,R.dimen.px107,R.dimen.px108,R.dimen.px109,
			R.dimen.px110,R.dimen.px111,R.dimen.px112,R.dimen.px113,R.dimen.px114,R.dimen.px115,R.dimen.px116,R.dimen.px117,R.dimen.px118,
			R.dimen.px119,R.dimen.px120,R.dimen.px121,R.dimen.px122,R.dimen.px123,R.dimen.px124,R.dimen.px125,R.dimen.px126,R.dimen.px127,
			R.dimen.px128,R.dimen.px129,R.dimen.px130,R.dimen.px131,R.dimen.px132,R.dimen.px133,R.dimen.px134,R.dimen.px135,R.dimen.px136,
			R.dimen.px137,R.dimen.px138,R.dimen.px139,R.dimen.px140,R.dimen.px141,R.dimen.px142,R.dimen.px143,R.dimen.px144,R.dimen.px145,
			R.dimen.px146,R.dimen.px147,R.dimen.px148,R.dimen.px149,R.dimen.px150,R.dimen.px151,R.dimen.px152,R.dimen.px153,R.dimen.px154,
			R.dimen.px155,R.dimen.px156,R.dimen.px157,R.dimen.px158,R.dimen.px159,R.dimen.px160,R.dimen.px161,R.dimen.px162,R.dimen.px163,
			R.dimen.px164,R.dimen.px165,R.dimen.px166,R.dimen.px167,R.dimen.px168,R.dimen.px169,R.dimen.px170,R.dimen.px171,R.dimen.px172,
			R.dimen.px173,R.dimen.px174,R.dimen.px175,R.dimen.px176,R.dimen.px177,R.dimen.px178,R.dimen.px179,R.dimen.px180,R.dimen.px181,
			R.dimen.px182,R.dimen.px183,R.dimen.px184,R.dimen.px185,R.dimen.px186,R.dimen.px187,R.dimen.px188,R.dimen.px189,R.dimen.px190,
			R.dimen.px191,R.dimen.px192,R.dimen.px193,R.dimen.px194,R.dimen.px195,R.dimen.px196,R.dimen.px197,R.dimen.px198,R.dimen.px199,
			R.dimen.px200,R.dimen.px201,R.dimen.px202,R.dimen.px203,R.dimen.px204,R.dimen.px205,R.dimen.px206,R.dimen.px207,R.dimen.px208,
			R.dimen.px209,R.dimen.px210,R.dimen.px211,R.dimen.px212,R.dimen.px213,R.dimen.px214,R.dimen.px215,R.dimen.px216,R.dimen.px217,
			R.dimen.px218,R.dimen.px219,R.dimen.px220,R.dimen.px221,R.dimen.px222,R.dimen.px223,R.dimen.px224,R.dimen.px225,R.dimen.px226,
			R.dimen.px227,R.dimen.px228,R.dimen.px229,R.dimen.px230,R.dimen.px231,R.dimen.px232,R.dimen.px233,R.dimen.px234,R.dimen.px235,
			R.dimen.px236,R.dimen.px237,R.dimen.px238,R.dimen.px239,R.dimen.px240,R.dimen.px241,R.dimen.px242,R.dimen.px243,R.dimen.px244,
			R.dimen.px245,R.dimen.px246,R.dimen.px247,R.dimen.px248,R.dimen.px249,R.dimen.px250,R.dimen.px251,R.dimen.px252,R.dimen.px253,
			R.dimen.px254,R.dimen.px255,R.dimen.px256,R.dimen.px257,R.dimen.px258,R.dimen.px259,R.dimen.px260,R.dimen.px261,R.dimen.px262,
			R.dimen.px263,R.dimen.px264,R.dimen.px265,R.dimen.px266,R.dimen.px267,R.dimen.px268,R.dimen.px269,R.dimen.px270,R.dimen.px271,
			R.dimen.px272,R.dimen.px273,R.dimen.px274,R.dimen.px275,R.dimen.px276,R.dimen.px277,R.dimen.px278,R.dimen.px279,R.dimen.px280,
			R.dimen.px281,R.dimen.px282,R.dimen.px283,R.dimen.px284,R.dimen.px285,R.dimen.px286,R.dimen.px287,R.dimen.px288,R.dimen.px289,
			R.dimen.px290,R.dimen.px291,R.dimen.px292,R.dimen.px293,R.dimen.px294,R.dimen.px295,R.dimen.px296,R.dimen.px297,R.dimen.px298,
			R.dimen.px299,R.dimen.px300,R.dimen.px301,R.dimen.px302,R.dimen.px303,R.dimen.px304,R.dimen.px305,R.dimen.px306,R.dimen.px307,
			R.dimen.px308,R.dimen.px309,R.dimen.px310,R.dimen.px311,R.dimen.px312,R.dimen.px313,R.dimen.px314,R.dimen.px315,R.dimen.px316,
			R.dimen.px317,R.dimen.px318,R.dimen.px319,R.dimen.px320,R.dimen.px321,R.dimen.px322,R.dimen.px323,R.dimen.px324,R.dimen.px325,
			R.dimen.px326,R.dimen.px327,R.dimen.px328,R.dimen.px329,R.dimen.px330,R.dimen.px331,R.dimen.px332,R.dimen.px333,R.dimen.px334,
			R.dimen.px335,R.dimen.px336,R.dimen.px337,R.dimen.px338,R.dimen.px339,R.dimen.px340,R.dimen.px341,R.dimen.px342,R.dimen.px343,
			R.dimen.px344,R.dimen.px345,R.dimen.px346,R.dimen.px347,R.dimen.px348,R.dimen.px349,R.dimen.px350,R.dimen.px351,R.dimen.px352,
			R.dimen.px353,R.dimen.px354,R.dimen.px355,R.dimen.px356,R.dimen.px357,R.dimen.px358,R.dimen.px359,R.dimen.px360,R.dimen.px361,
			R.dimen.px362,R.dimen.px363,R.dimen.px364,R.dimen.px365,R.dimen.px366,R.dimen.px367,R.dimen.px368,R.dimen.px369,R.dimen.px370,
			R.dimen.px371,R.dimen.px372,R.dimen.px373,R.dimen.px374,R.dimen.px375,R.dimen.px376,R.dimen.px377,R.dimen.px378,R.dimen.px379,
			R.dimen.px380,R.dimen.px381,R.dimen.px382,R.dimen.px383,R.dimen.px384,R.dimen.px385,R.dimen.px386,R.dimen.px387,R.dimen.px388,
			R.dimen.px389,R.dimen.px390,R.dimen.px391,R.dimen.px392,R.dimen.px393,R.dimen.px394,R.dimen.px395,R.dimen.px396,R.dimen.px397,
			R.dimen.px398,R.dimen.px399,R.dimen.px400,R.dimen.px401,R.dimen.px402,R.dimen.px403,R.dimen.px404,R.dimen.px405,R.dimen.px406,
			R.dimen.px407,R.dimen.px408,R.dimen.px409,R.dimen.px410,R.dimen.px411,R.dimen.px412,R.dimen.px413,R.dimen.px414,R.dimen.px415,
			R.dimen.px416,R.dimen.px417,R.dimen.px418,R.dimen.px419,R.dimen.px420,R.dimen.px421,R.dimen.px422,R.dimen.px423,R.dimen.px424,
			R.dimen.px425,R.dimen.px426,R.dimen.px427,R.dimen.px428,R.dimen.px429,R.dimen.px430,R.dimen.px431,R.dimen.px432,R.dimen.px433,
			R.dimen.px434,R.dimen.px435,R.dimen.px436,R.dimen.px437,R.dimen.px438,R.dimen.px439,R.dimen.px440,R.dimen.px441,R.dimen.px442,
			R.dimen.px443,R.dimen.px444,R.dimen.px445,R.dimen.px446,R.dimen.px447,R.dimen.px448,R.dimen.px449,R.dimen.px450,R.dimen.px451,
			R.dimen.px452,R.dimen.px453,R.dimen.px454,R.dimen.px455,R.dimen.px456,R.dimen.px457,R.dimen.px458,R.dimen.px459,R.dimen.px460,
			R.dimen.px461,R.dimen.px462,R.dimen.px463,R.dimen.px464,R.dimen.px465,R.dimen.px466,R.dimen.px467,R.dimen.px468,R.dimen.px469,
			R.dimen.px470,R.dimen.px471,R.dimen.px472,R.dimen.px473,R.dimen.px474,R.dimen.px475,R.dimen.px476,R.dimen.px477,R.dimen.px478,
			R.dimen.px479,R.dimen.px480,R.dimen.px481,R.dimen.px482,R.dimen.px483,R.dimen.px484,R.dimen.px485,R.dimen.px486,R.dimen.px487,
			R.dimen.px488,R.dimen.px489,R.dimen.px490,R.dimen.px491,R.dimen.px492,R.dimen.px493,R.dimen.px494,R.dimen.px495,R.dimen.px496,
			R.dimen.px497,R.dimen.px498,R.dimen.px499,R.dimen.px500,R.dimen.px501,R.dimen.px502,R.dimen.px503,R.dimen.px504,R.dimen.px505,
			R.dimen.px506,R.dimen.px507,R.dimen.px508,R.dimen.px509,R.dimen.px510,R.dimen.px511,R.dimen.px512,R.dimen.px513,R.dimen.px514,
			R.dimen.px515,R.dimen.px516,R.dimen.px517,R.dimen.px518,R.dimen.px519,R.dimen.px520,R.dimen.px521,R.dimen.px522,R.dimen.px523,
			R.dimen.px524,R.dimen.px525,R.dimen.px526,R.dimen.px527,R.dimen.px528,R.dimen.px529,R.dimen.px530,R.dimen.px531,R.dimen.px532,
			R.dimen.px533,R.dimen.px534,R.dimen.px535,R.dimen.px536,R.dimen.px537,R.dimen.px538,R.dimen.px539,R.dimen.px540,R.dimen.px541,
			R.dimen.px542,R.dimen.px543,R.dimen.px544,R.dimen.px545,R.dimen.px546,R.dimen.px547,R.dimen.px548,R.dimen.px549,R.dimen.px550,
			R.dimen.px551,R.dimen.px552,R.dimen.px553,R.dimen.px554,R.dimen.px555,R.dimen.px556,R.dimen.px557,R.dimen.px558,R.dimen.px559,
			R.dimen.px560,R.dimen.px561,R.dimen.px562,R.dimen.px563,R.dimen.px564,R.dimen.px565,R.dimen.px566,R.dimen.px567,R.dimen.px568,
			R.dimen.px569,R.dimen.px570,R.dimen.px571,R.dimen.px572,R.dimen.px573,R.dimen.px574,R.dimen.px575,R.dimen.px576,R.dimen.px577,
			R.dimen.px578,R.dimen.px579,R.dimen.px580,R.dimen.px581,R.dimen.px582,R.dimen.px583,R.dimen.px584,R.dimen.px585,R.dimen.px586,
			R.dimen.px587,R.dimen.px588,R.dimen.px589,R.dimen.px590,R.dimen.px591,R.dimen.px592,R.dimen.px593,R.dimen.px594,R.dimen.px595,
			R.dimen.px596,R.dimen.px597,R.dimen.px598,R.dimen.px599,R.dimen.px600,R.dimen.px601,R.dimen.px602,R.dimen.px603,R.dimen.px604,
			R.dimen.px605,R.dimen.px606,R.dimen.px607,R.dimen.px608,R.dimen.px609,R.dimen.px610,R.dimen.px611,R.dimen.px612,R.dimen.px613,
			R.dimen.px614,R.dimen.px615,R.dimen.px616,R.dimen.px617,R.dimen.px618,R.dimen.px619,R.dimen.px620,R.dimen.px621,R.dimen.px622,
			R.dimen.px623,R.dimen.px624,R.dimen.px625,R.dimen.px626,R.dimen.px627,R.dimen.px628,R.dimen.px629,R.dimen.px630,R.dimen.px631,
			R.dimen.px632,R.dimen.px633,R.dimen.px634,R.dimen.px635,R.dimen.px636,R.dimen.px637,R.dimen.px638,R.dimen.px639,R.dimen.px640,
			R.dimen.px641,R.dimen.px642,R.dimen.px643,R.dimen.px644,R.dimen.px645,R.dimen.px646,R.dimen.px647,R.dimen.px648,R.dimen.px649,
			R.dimen.px650,R.dimen.px651,R.dimen.px652,R.dimen.px653,R.dimen.px654,R.dimen.px655,R.dimen.px656,R.dimen.px657,R.dimen.px658,
			R.dimen.px659,R.dimen.px660,R.dimen.px661,R.dimen.px662,R.dimen.px663,R.dimen.px664,R.dimen.px665,R.dimen.px666,R.dimen.px667,
			R.dimen.px668,R.dimen.px669,R.dimen.px670,R.dimen.px671,R.dimen.px672,R.dimen.px673,R.dimen.px674,R.dimen.px675,R.dimen.px676,
			R.dimen.px677,R.dimen.px678,R.dimen.px679,R.dimen.px680,R.dimen.px681,R.dimen.px682,R.dimen.px683,R.dimen.px684,R.dimen.px685,
			R.dimen.px686,R.dimen.px687,R.dimen.px688,R.dimen.px689,R.dimen.px690,R.dimen.px691,R.dimen.px692,R.dimen.px693,R.dimen.px694,
			R.dimen.px695,R.dimen.px696,R.dimen.px697,R.dimen.px698,R.dimen.px699,R.dimen.px700,R.dimen.px701,R.dimen.px702,R.dimen.px703,
			R.dimen.px704,R.dimen.px705,R.dimen.px706,R.dimen.px707,R.dimen.px708,R.dimen.px709,R.dimen.px710,R.dimen.px711,R.dimen.px712,
			R.dimen.px713,R.dimen.px714,R.dimen.px715,R.dimen.px716,R.dimen.px717,R.dimen.px718,R.dimen.px719,R.dimen.px720
	};
	

}
