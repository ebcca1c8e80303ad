/*
 * Maps a numeric picture id to an ordered list of name strings. The only method builds a fresh
 * fixed-size array and fills its leading slots from the switch case that matches the id. Slots
 * after the group stay null, and an id with no case yields an array that is null throughout. Each
 * group is a shared prefix followed by _1, _2 and so on, so a caller can walk the array from index
 * 0 and stop at the first null.
 */
package org.valvovo.facepainting123;

import android.app.Activity;

/**
 * Holds no state; everything is the static lookup below, so it is called without an instance.
 */
public class Res_manager {

	/**
	 * Fixed length of every returned array. It must stay above the largest group, currently ten
	 * names for ids 47 and 54. A case writing to index 15 or beyond would compile but throw
	 * ArrayIndexOutOfBoundsException when that id is requested.
	 */
	public static final int max_resource = 15;

	/**
	 * Always returns an array of max_resource entries. The group size is not returned separately,
	 * so it is the count of leading non-null entries.
	 */
	public static String[] get_picture_resource_names (Activity myActivity, int current_picture){

		// A new array on each call, so the caller owns the result and names never carry over
		// between ids; Java starts every slot as null.
		String pictures[]  = new String[max_resource];

		// Ids are matched by value, so the order of the cases below has no effect. They are not
		// contiguous: 1 to 55 have cases except 2, 5, 11, 14, 18 and 20. Those six, zero,
		// negatives and anything above 55 match no case and leave all fifteen slots null.
		switch (current_picture) {

			case 1:

				// Index i holds suffix i+1. For id 1 the array comes back as tigris_lany_1 at
				// index 0 through tigris_lany_5 at index 4, then ten nulls.
				pictures[0] = "tigris_lany_1";
				pictures[1] = "tigris_lany_2";
				pictures[2] = "tigris_lany_3";
				pictures[3] = "tigris_lany_4";
				pictures[4] = "tigris_lany_5";

			// Every case ends in break. Without this one, id 1 would run on into case 3 and end
			// with four pillango_lany names at 0 to 3 and tigris_lany_5 still at 4, mixing two
			// groups.
			break;

		case 3:

			// Ids 3 and 4 have the shortest groups, four names each, leaving indices 4 to 14 null.
			pictures[0] = "pillango_lany_1";
			pictures[1] = "pillango_lany_2";
			pictures[2] = "pillango_lany_3";
			pictures[3] = "pillango_lany_4";

			break;
		case 16:

				pictures[0] = "vasember_fiu_1";
				pictures[1] = "vasember_fiu_2";
				pictures[2] = "vasember_fiu_3";
				pictures[3] = "vasember_fiu_4";
				pictures[4] = "vasember_fiu_5";

			break;

			case 4:

				pictures[0] = "batman_fiu_1";
				pictures[1] = "batman_fiu_2";
				pictures[2] = "batman_fiu_3";
				pictures[3] = "batman_fiu_4";

			break;

			case 10:

				pictures[0] = "superman_fiu_1";
				pictures[1] = "superman_fiu_2";
				pictures[2] = "superman_fiu_3";
				pictures[3] = "superman_fiu_4";
				pictures[4] = "superman_fiu_5";

			break;

			case 7:

				pictures[0] = "hellokitty_lany_1";
				pictures[1] = "hellokitty_lany_2";
				pictures[2] = "hellokitty_lany_3";
				pictures[3] = "hellokitty_lany_4";
				pictures[4] = "hellokitty_lany_5";
				pictures[5] = "hellokitty_lany_6";

			break;

				case 6:

					pictures[0] = "kutyus_fiu_1";
					pictures[1] = "kutyus_fiu_2";
					pictures[2] = "kutyus_fiu_3";
					pictures[3] = "kutyus_fiu_4";
					pictures[4] = "kutyus_fiu_5";

				break;

				case 8:

					pictures[0] = "spiderman_fiu_1";
					pictures[1] = "spiderman_fiu_2";
					pictures[2] = "spiderman_fiu_3";
					pictures[3] = "spiderman_fiu_4";
					pictures[4] = "spiderman_fiu_5";
					pictures[5] = "spiderman_fiu_6";

				break;

				case 9:

					pictures[0] = "cica_lany_1";
					pictures[1] = "cica_lany_2";
					pictures[2] = "cica_lany_3";
					pictures[3] = "cica_lany_4";
					pictures[4] = "cica_lany_5";
					pictures[5] = "cica_lany_6";

				break;

				case 13:

					pictures[0] = "nyuszi_lany_1";
					pictures[1] = "nyuszi_lany_2";
					pictures[2] = "nyuszi_lany_3";
					pictures[3] = "nyuszi_lany_4";
					pictures[4] = "nyuszi_lany_5";
					pictures[5] = "nyuszi_lany_6";

				break;

				case 12:

					pictures[0] = "zebra_fiu_1";
					pictures[1] = "zebra_fiu_2";
					pictures[2] = "zebra_fiu_3";
					pictures[3] = "zebra_fiu_4";
					pictures[4] = "zebra_fiu_5";

				break;

				case 38:

					pictures[0] = "zsiraf_fiu_1";
					pictures[1] = "zsiraf_fiu_2";
					pictures[2] = "zsiraf_fiu_3";
					pictures[3] = "zsiraf_fiu_4";
					pictures[4] = "zsiraf_fiu_5";

				break;

				case 30:

					pictures[0] = "majom_fiu_1";
					pictures[1] = "majom_fiu_2";
					pictures[2] = "majom_fiu_3";
					pictures[3] = "majom_fiu_4";
					pictures[4] = "majom_fiu_5";

				break;

				case 21:

					pictures[0] = "minyon_fiu_1";
					pictures[1] = "minyon_fiu_2";
					pictures[2] = "minyon_fiu_3";
					pictures[3] = "minyon_fiu_4";
					pictures[4] = "minyon_fiu_5";

				break;

				case 23:

					pictures[0] = "kaloz_fiu_1";
					pictures[1] = "kaloz_fiu_2";
					pictures[2] = "kaloz_fiu_3";
					pictures[3] = "kaloz_fiu_4";
					pictures[4] = "kaloz_fiu_5";

				break;

				case 15:

					pictures[0] = "koponya_fiu_1";
					pictures[1] = "koponya_fiu_2";
					pictures[2] = "koponya_fiu_3";
					pictures[3] = "koponya_fiu_4";
					pictures[4] = "koponya_fiu_5";

				break;

				case 24:

					pictures[0] = "sarkany_fiu_1";
					pictures[1] = "sarkany_fiu_2";
					pictures[2] = "sarkany_fiu_3";
					pictures[3] = "sarkany_fiu_4";
					pictures[4] = "sarkany_fiu_5";

				break;

			case 17:

				pictures[0] = "angry_lany_1";
				pictures[1] = "angry_lany_2";
				pictures[2] = "angry_lany_3";
				pictures[3] = "angry_lany_4";
				pictures[4] = "angry_lany_5";
				pictures[5] = "angry_lany_6";

			break;

			case 19:

					pictures[0] = "katica_lany_1";
					pictures[1] = "katica_lany_2";
					pictures[2] = "katica_lany_3";
					pictures[3] = "katica_lany_4";
					pictures[4] = "katica_lany_5";

				break;

				case 22:

					pictures[0] = "szivarvany_lany_1";
					pictures[1] = "szivarvany_lany_2";
					pictures[2] = "szivarvany_lany_3";
					pictures[3] = "szivarvany_lany_4";
					pictures[4] = "szivarvany_lany_5";

				break;

				case 25:

					pictures[0] = "hercegno1_lany_1";
					pictures[1] = "hercegno1_lany_2";
					pictures[2] = "hercegno1_lany_3";
					pictures[3] = "hercegno1_lany_4";
					pictures[4] = "hercegno1_lany_5";
					pictures[5] = "hercegno1_lany_6";

				break;

				case 26:

					pictures[0] = "hercegno2_lany_1";
					pictures[1] = "hercegno2_lany_2";
					pictures[2] = "hercegno2_lany_3";
					pictures[3] = "hercegno2_lany_4";
					pictures[4] = "hercegno2_lany_5";

				break;

				case 27:

					pictures[0] = "pokego_1";
					pictures[1] = "pokego_2";
					pictures[2] = "pokego_3";
					pictures[3] = "pokego_4";
					pictures[4] = "pokego_5";

				break;

				case 28:

					pictures[0] = "pikachu1_fiu_1";
					pictures[1] = "pikachu1_fiu_2";
					pictures[2] = "pikachu1_fiu_3";
					pictures[3] = "pikachu1_fiu_4";
					pictures[4] = "pikachu1_fiu_5";

				break;

				case 29:

					pictures[0] = "pikachu2_lany_1";
					pictures[1] = "pikachu2_lany_2";
					pictures[2] = "pikachu2_lany_3";
					pictures[3] = "pikachu2_lany_4";
					pictures[4] = "pikachu2_lany_5";

				break;

				case 31:

					// Eight names, so indices 0 to 7 are filled and 8 to 14 stay null; a caller
					// counting entries up to the first null gets 8.
					pictures[0] = "mikulas_1";
					pictures[1] = "mikulas_2";
					pictures[2] = "mikulas_3";
					pictures[3] = "mikulas_4";
					pictures[4] = "mikulas_5";
					pictures[5] = "mikulas_6";
					pictures[6] = "mikulas_7";
					pictures[7] = "mikulas_8";

				break;

				case 33:

					// Nine names, filling indices 0 to 8.
					pictures[0] = "renszarvas_1";
					pictures[1] = "renszarvas_2";
					pictures[2] = "renszarvas_3";
					pictures[3] = "renszarvas_4";
					pictures[4] = "renszarvas_5";
					pictures[5] = "renszarvas_6";
					pictures[6] = "renszarvas_7";
					pictures[7] = "renszarvas_8";
					pictures[8] = "renszarvas_9";

				break;

				case 35:

					pictures[0] = "suti_1";
					pictures[1] = "suti_2";
					pictures[2] = "suti_3";
					pictures[3] = "suti_4";
					pictures[4] = "suti_5";
					pictures[5] = "suti_6";

				break;

				case 32:

					pictures[0] = "angyalka_1";
					pictures[1] = "angyalka_2";
					pictures[2] = "angyalka_3";
					pictures[3] = "angyalka_4";
					pictures[4] = "angyalka_5";

				break;

				case 34:

					pictures[0] = "hoember_1";
					pictures[1] = "hoember_2";
					pictures[2] = "hoember_3";
					pictures[3] = "hoember_4";
					pictures[4] = "hoember_5";
					pictures[5] = "hoember_6";

				break;

				case 36:

					pictures[0] = "girland_1";
					pictures[1] = "girland_2";
					pictures[2] = "girland_3";
					pictures[3] = "girland_4";
					pictures[4] = "girland_5";
					pictures[5] = "girland_6";

				break;

				case 37:

					pictures[0] = "krampusz_1";
					pictures[1] = "krampusz_2";
					pictures[2] = "krampusz_3";
					pictures[3] = "krampusz_4";
					pictures[4] = "krampusz_5";
					pictures[5] = "krampusz_6";
					pictures[6] = "krampusz_7";

				break;

				case 39:

					pictures[0] = "lovag_1";
					pictures[1] = "lovag_2";
					pictures[2] = "lovag_3";
					pictures[3] = "lovag_4";
					pictures[4] = "lovag_5";
					pictures[5] = "lovag_6";
					pictures[6] = "lovag_7";

				break;

				case 40:

					pictures[0] = "kigyo_1";
					pictures[1] = "kigyo_2";
					pictures[2] = "kigyo_3";
					pictures[3] = "kigyo_4";
					pictures[4] = "kigyo_5";
					pictures[5] = "kigyo_6";

				break;

				case 41:

					pictures[0] = "beka_1";
					pictures[1] = "beka_2";
					pictures[2] = "beka_3";
					pictures[3] = "beka_4";
					pictures[4] = "beka_5";
					pictures[5] = "beka_6";
					pictures[6] = "beka_7";

				break;

				case 42:

					pictures[0] = "indian_1";
					pictures[1] = "indian_2";
					pictures[2] = "indian_3";
					pictures[3] = "indian_4";
					pictures[4] = "indian_5";
					pictures[5] = "indian_6";
					pictures[6] = "indian_7";

				break;

				case 43:

					pictures[0] = "kamion_1";
					pictures[1] = "kamion_2";
					pictures[2] = "kamion_3";
					pictures[3] = "kamion_4";
					pictures[4] = "kamion_5";
					pictures[5] = "kamion_6";
					pictures[6] = "kamion_7";
					pictures[7] = "kamion_8";
					pictures[8] = "kamion_9";

				break;

				case 44:

					pictures[0] = "bohoc_1";
					pictures[1] = "bohoc_2";
					pictures[2] = "bohoc_3";
					pictures[3] = "bohoc_4";
					pictures[4] = "bohoc_5";
					pictures[5] = "bohoc_6";
					pictures[6] = "bohoc_7";

				break;

				case 45:

					pictures[0] = "maci_1";
					pictures[1] = "maci_2";
					pictures[2] = "maci_3";
					pictures[3] = "maci_4";
					pictures[4] = "maci_5";
					pictures[5] = "maci_6";
					pictures[6] = "maci_7";
					pictures[7] = "maci_8";

				break;

				case 46:

					pictures[0] = "halacska_1";
					pictures[1] = "halacska_2";
					pictures[2] = "halacska_3";
					pictures[3] = "halacska_4";
					pictures[4] = "halacska_5";
					pictures[5] = "halacska_6";

				break;

				case 47:

					pictures[0] = "rak_1";
					pictures[1] = "rak_2";
					pictures[2] = "rak_3";
					pictures[3] = "rak_4";
					pictures[4] = "rak_5";
					pictures[5] = "rak_6";
					pictures[6] = "rak_7";
					pictures[7] = "rak_8";
					pictures[8] = "rak_9";
					// Index 9 is the highest slot written anywhere in the switch, here and in case
					// 54, leaving five spare slots before max_resource.
					pictures[9] = "rak_10";

				break;

				case 48:

					pictures[0] = "captainamerica_1";
					pictures[1] = "captainamerica_2";
					pictures[2] = "captainamerica_3";
					pictures[3] = "captainamerica_4";
					pictures[4] = "captainamerica_5";
					pictures[5] = "captainamerica_6";
					pictures[6] = "captainamerica_7";

				break;

				case 49:

					pictures[0] = "hulk_1";
					pictures[1] = "hulk_2";
					pictures[2] = "hulk_3";
					pictures[3] = "hulk_4";
					pictures[4] = "hulk_5";
					pictures[5] = "hulk_6";
					pictures[6] = "hulk_7";

				break;

				case 50:

					pictures[0] = "leopard_1";
					pictures[1] = "leopard_2";
					pictures[2] = "leopard_3";
					pictures[3] = "leopard_4";
					pictures[4] = "leopard_5";
					pictures[5] = "leopard_6";
					pictures[6] = "leopard_7";

				break;

				case 51:

					pictures[0] = "panda_1";
					pictures[1] = "panda_2";
					pictures[2] = "panda_3";
					pictures[3] = "panda_4";
					pictures[4] = "panda_5";
					pictures[5] = "panda_6";

				break;

				case 52:

					pictures[0] = "roka_1";
					pictures[1] = "roka_2";
					pictures[2] = "roka_3";
					pictures[3] = "roka_4";
					pictures[4] = "roka_5";
					pictures[5] = "roka_6";
					pictures[6] = "roka_7";
					pictures[7] = "roka_8";

				break;

				case 53:

					pictures[0] = "spaceman_1";
					pictures[1] = "spaceman_2";
					pictures[2] = "spaceman_3";
					pictures[3] = "spaceman_4";
					pictures[4] = "spaceman_5";
					pictures[5] = "spaceman_6";
					pictures[6] = "spaceman_7";
					pictures[7] = "spaceman_8";

				break;

				case 54:

					pictures[0] = "optimus_1";
					pictures[1] = "optimus_2";
					pictures[2] = "optimus_3";
					pictures[3] = "optimus_4";
					pictures[4] = "optimus_5";
					pictures[5] = "optimus_6";
					pictures[6] = "optimus_7";
					pictures[7] = "optimus_8";
					pictures[8] = "optimus_9";
					// Ten names, the same maximum as case 47; any group longer than fifteen needs
					// max_resource raised first.
					pictures[9] = "optimus_10";

				break;

				case 55:

					// A new id needs its own case ending in break, with names starting at index 0
					// and no gaps, since a gap would make a caller that stops at the first null
					// miss the names after it.
					pictures[0] = "szelli_1";
					pictures[1] = "szelli_2";
					pictures[2] = "szelli_3";
					pictures[3] = "szelli_4";
					pictures[4] = "szelli_5";
					pictures[5] = "szelli_6";

				break;
		}

		// Returned even when no case matched. The caller gets a fifteen-element array rather than
		// null, so an unknown id shows up only as a null at index 0.
		return pictures;
	}


}
