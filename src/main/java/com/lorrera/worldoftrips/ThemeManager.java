/*
 * Builds a fixed, ordered lookup table of Android drawable resource IDs and hands them out by
 * position. The constructor fills the list once with the 180 constants g8_1 through g8_180 from
 * the generated R class, in ascending suffix order. Callers then pass a zero-based position to
 * getElementById to get the matching resource ID. Each instance builds and holds its own list, and
 * nothing in this class changes the list after construction.
 */
package com.lorrera.worldoftrips;

import java.util.ArrayList;

/**
 * Every instance holds the same 180 entries in the same order, so a position read from one
 * instance gives the same resource ID as that position in any other.
 */
public class ThemeManager {

	/**
	 * Stays null until the constructor runs, and then holds one entry per drawable. Because it is
	 * protected, subclasses and classes in this package can reach it directly and change its
	 * contents, which would shift the positions that getElementById reads.
	 */
	protected ArrayList<Integer> array = null;

	/**
	 * Adds the IDs one by one in suffix order, so list position equals suffix minus one.
	 * Reordering, removing or inserting a line here moves every later entry and changes what
	 * callers get for those positions.
	 */
	public ThemeManager() {
		array = new ArrayList<Integer>();
		// Position 0 holds g8_1. For example, getElementById(0) returns this ID and
		// getElementById(4) returns g8_5.
		array.add(R.drawable.g8_1);
		array.add(R.drawable.g8_2);
		array.add(R.drawable.g8_3);
		array.add(R.drawable.g8_4);
		array.add(R.drawable.g8_5);
		array.add(R.drawable.g8_6);
		array.add(R.drawable.g8_7);
		array.add(R.drawable.g8_8);
		array.add(R.drawable.g8_9);
		array.add(R.drawable.g8_10);
		array.add(R.drawable.g8_11);
		array.add(R.drawable.g8_12);
		array.add(R.drawable.g8_13);
		array.add(R.drawable.g8_14);
		array.add(R.drawable.g8_15);
		array.add(R.drawable.g8_16);
		array.add(R.drawable.g8_17);
		array.add(R.drawable.g8_18);
		array.add(R.drawable.g8_19);
		array.add(R.drawable.g8_20);
		array.add(R.drawable.g8_21);
		array.add(R.drawable.g8_22);
		array.add(R.drawable.g8_23);
		array.add(R.drawable.g8_24);
		array.add(R.drawable.g8_25);
		array.add(R.drawable.g8_26);
		array.add(R.drawable.g8_27);
		array.add(R.drawable.g8_28);
		array.add(R.drawable.g8_29);
		array.add(R.drawable.g8_30);
		array.add(R.drawable.g8_31);
		array.add(R.drawable.g8_32);
		array.add(R.drawable.g8_33);
		array.add(R.drawable.g8_34);
		array.add(R.drawable.g8_35);
		array.add(R.drawable.g8_36);
		array.add(R.drawable.g8_37);
		array.add(R.drawable.g8_38);
		array.add(R.drawable.g8_39);
		array.add(R.drawable.g8_40);
		array.add(R.drawable.g8_41);
		array.add(R.drawable.g8_42);
		array.add(R.drawable.g8_43);
		array.add(R.drawable.g8_44);
		array.add(R.drawable.g8_45);
		array.add(R.drawable.g8_46);
		array.add(R.drawable.g8_47);
		array.add(R.drawable.g8_48);
		array.add(R.drawable.g8_49);
		array.add(R.drawable.g8_50);
		array.add(R.drawable.g8_51);
		array.add(R.drawable.g8_52);
		array.add(R.drawable.g8_53);
		array.add(R.drawable.g8_54);
		array.add(R.drawable.g8_55);
		array.add(R.drawable.g8_56);
		array.add(R.drawable.g8_57);
		array.add(R.drawable.g8_58);
		array.add(R.drawable.g8_59);
		array.add(R.drawable.g8_60);
		array.add(R.drawable.g8_61);
		array.add(R.drawable.g8_62);
		array.add(R.drawable.g8_63);
		array.add(R.drawable.g8_64);
		array.add(R.drawable.g8_65);
		array.add(R.drawable.g8_66);
		array.add(R.drawable.g8_67);
		array.add(R.drawable.g8_68);
		array.add(R.drawable.g8_69);
		array.add(R.drawable.g8_70);
		array.add(R.drawable.g8_71);
		array.add(R.drawable.g8_72);
		array.add(R.drawable.g8_73);
		array.add(R.drawable.g8_74);
		array.add(R.drawable.g8_75);
		array.add(R.drawable.g8_76);
		array.add(R.drawable.g8_77);
		array.add(R.drawable.g8_78);
		array.add(R.drawable.g8_79);
		array.add(R.drawable.g8_80);
		array.add(R.drawable.g8_81);
		array.add(R.drawable.g8_82);
		array.add(R.drawable.g8_83);
		array.add(R.drawable.g8_84);
		array.add(R.drawable.g8_85);
		array.add(R.drawable.g8_86);
		array.add(R.drawable.g8_87);
		array.add(R.drawable.g8_88);
		array.add(R.drawable.g8_89);
		array.add(R.drawable.g8_90);
		array.add(R.drawable.g8_91);
		array.add(R.drawable.g8_92);
		array.add(R.drawable.g8_93);
		array.add(R.drawable.g8_94);
		array.add(R.drawable.g8_95);
		array.add(R.drawable.g8_96);
		array.add(R.drawable.g8_97);
		array.add(R.drawable.g8_98);
		array.add(R.drawable.g8_99);
		array.add(R.drawable.g8_100);
		array.add(R.drawable.g8_101);
		array.add(R.drawable.g8_102);
		array.add(R.drawable.g8_103);
		array.add(R.drawable.g8_104);
		array.add(R.drawable.g8_105);
		array.add(R.drawable.g8_106);
		array.add(R.drawable.g8_107);
		array.add(R.drawable.g8_108);
		array.add(R.drawable.g8_109);
		array.add(R.drawable.g8_110);
		array.add(R.drawable.g8_111);
		array.add(R.drawable.g8_112);
		array.add(R.drawable.g8_113);
		array.add(R.drawable.g8_114);
		array.add(R.drawable.g8_115);
		array.add(R.drawable.g8_116);
		array.add(R.drawable.g8_117);
		array.add(R.drawable.g8_118);
		array.add(R.drawable.g8_119);
		array.add(R.drawable.g8_120);
		array.add(R.drawable.g8_121);
		array.add(R.drawable.g8_122);
		array.add(R.drawable.g8_123);
		array.add(R.drawable.g8_124);
		array.add(R.drawable.g8_125);
		array.add(R.drawable.g8_126);
		array.add(R.drawable.g8_127);
		array.add(R.drawable.g8_128);
		array.add(R.drawable.g8_129);
		array.add(R.drawable.g8_130);
		array.add(R.drawable.g8_131);
		array.add(R.drawable.g8_132);
		array.add(R.drawable.g8_133);
		array.add(R.drawable.g8_134);
		array.add(R.drawable.g8_135);
		array.add(R.drawable.g8_136);
		array.add(R.drawable.g8_137);
		array.add(R.drawable.g8_138);
		array.add(R.drawable.g8_139);
		array.add(R.drawable.g8_140);
		array.add(R.drawable.g8_141);
		array.add(R.drawable.g8_142);
		array.add(R.drawable.g8_143);
		array.add(R.drawable.g8_144);
		array.add(R.drawable.g8_145);
		array.add(R.drawable.g8_146);
		array.add(R.drawable.g8_147);
		array.add(R.drawable.g8_148);
		array.add(R.drawable.g8_149);
		array.add(R.drawable.g8_150);
		array.add(R.drawable.g8_151);
		array.add(R.drawable.g8_152);
		array.add(R.drawable.g8_153);
		array.add(R.drawable.g8_154);
		array.add(R.drawable.g8_155);
		array.add(R.drawable.g8_156);
		array.add(R.drawable.g8_157);
		array.add(R.drawable.g8_158);
		array.add(R.drawable.g8_159);
		array.add(R.drawable.g8_160);
		array.add(R.drawable.g8_161);
		array.add(R.drawable.g8_162);
		array.add(R.drawable.g8_163);
		array.add(R.drawable.g8_164);
		array.add(R.drawable.g8_165);
		array.add(R.drawable.g8_166);
		array.add(R.drawable.g8_167);
		array.add(R.drawable.g8_168);
		array.add(R.drawable.g8_169);
		array.add(R.drawable.g8_170);
		array.add(R.drawable.g8_171);
		array.add(R.drawable.g8_172);
		array.add(R.drawable.g8_173);
		array.add(R.drawable.g8_174);
		array.add(R.drawable.g8_175);
		array.add(R.drawable.g8_176);
		array.add(R.drawable.g8_177);
		array.add(R.drawable.g8_178);
		array.add(R.drawable.g8_179);
		// Last entry, at position 179, leaving the list at size 180. Valid positions are therefore
		// 0 through 179.
		array.add(R.drawable.g8_180);

	}

	/**
	 * Treats id as a zero-based list position, not as a resource ID. A value outside 0 to 179,
	 * including a negative one, makes ArrayList throw IndexOutOfBoundsException, and this method
	 * does not catch it.
	 */
	public int getElementById(int id) {
		// Unboxes the stored Integer to a primitive int so callers get the raw resource ID.
		return array.get(id).intValue();
	}

}
