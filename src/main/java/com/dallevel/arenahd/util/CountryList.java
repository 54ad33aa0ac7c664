/*
 * Holds one fixed, ordered list of country code and name pairs, built once when the class loads,
 * and answers lookups against it by code. The order matters: a leading group of common countries
 * comes first, so callers can show only the first toSize entries followed by a shared Other entry.
 * indexOfCode, getCountriesUpTo and findCountryWithin all agree on that layout. findByCode also
 * maps null to the Other entry and the empty string to a blank entry. Every lookup is a linear
 * scan that compares codes with equals, and the first matching position wins.
 */
package com.dallevel.arenahd.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
* 这个类用于管理国家列表
*/
public class CountryList
{
	/**
	 * Shared Other entry with code OTHER. It is never placed in countries, so findByCode("OTHER")
	 * returns null rather than this object, while getCountriesUpTo and findCountryWithin hand out
	 * this same instance.
	 */
	private final static CityInfo otherCountry = new CityInfo("OTHER", "Other");
	/**
	 * Blank entry that findByCode returns for an empty code; it is kept apart from countries, so
	 * no list this class returns contains it.
	 */
	private final static CityInfo emptyCountry = new CityInfo("", "");
	/**
	 * Static, mutable list shared by every caller, and its positions are what toSize counts
	 * against. getCountries returns it directly, so a caller that adds, removes or reorders
	 * entries changes the results of every other method here.
	 */
	private final static ArrayList countries = new ArrayList();
	/**
	 * Runs once when the class is first used, after the three fields above are set, because static
	 * initializers run in textual order. Insertion order is meaningful: US is index 0 and the
	 * leading group ends with IN at index 19, so a toSize of 20 shows exactly that group before
	 * Other.
	 */
	static
	{
		//put the top guys first
		countries.add(new CityInfo("US", "United States"));
		countries.add(new CityInfo("CA", "Canada"));
		countries.add(new CityInfo("GB", "United Kingdom"));
		
		countries.add(new CityInfo("FR", "France"));
		countries.add(new CityInfo("DE", "Germany"));
		countries.add(new CityInfo("IT", "Italy"));
		countries.add(new CityInfo("ES", "Spain"));
		countries.add(new CityInfo("SE", "Sweden"));
		countries.add(new CityInfo("DK", "Denmark"));
		countries.add(new CityInfo("NL", "Netherlands"));
		countries.add(new CityInfo("PL", "Poland"));
		countries.add(new CityInfo("RU", "Russia"));
		countries.add(new CityInfo("TR", "Turkey"));
		
		countries.add(new CityInfo("AU", "Australia"));
		countries.add(new CityInfo("NZ", "New Zealand"));
		
		countries.add(new CityInfo("MX", "Mexico"));
		
		countries.add(new CityInfo("CN", "China"));
		countries.add(new CityInfo("JP", "Japan"));
		countries.add(new CityInfo("KR", "South Korea"));
		// IN closes the leading group at index 19. An entry added anywhere above shifts every
		// later index, including positions already returned by indexOfCode.
		countries.add(new CityInfo("IN", "India"));
		
		//grab everybody else!
		countries.add(new CityInfo("AF", "Afghanistan"));
		// From here on, entries sit at index 20 and beyond. With a toSize of 20, findCountryWithin
		// maps any of them to the Other entry, and indexOfCode adds one to their position, so AF
		// at index 20 comes back as 21.
		countries.add(new CityInfo("AX", "Aland Islands"));
		countries.add(new CityInfo("AL", "Albania"));
		countries.add(new CityInfo("DZ", "Algeria"));
		countries.add(new CityInfo("AS", "American Samoa"));
		countries.add(new CityInfo("AD", "Andorra"));
		countries.add(new CityInfo("AO", "Angola"));
		countries.add(new CityInfo("AI", "Anguilla"));
		countries.add(new CityInfo("AQ", "Antarctica"));
		countries.add(new CityInfo("AG", "Antigua and Barbuda"));
		countries.add(new CityInfo("AR", "Argentina"));
		countries.add(new CityInfo("AM", "Armenia"));
		countries.add(new CityInfo("AW", "Aruba"));
		countries.add(new CityInfo("AT", "Austria"));
		countries.add(new CityInfo("AZ", "Azerbaijan"));
		countries.add(new CityInfo("BS", "Bahamas"));
		countries.add(new CityInfo("BH", "Bahrain"));
		countries.add(new CityInfo("BD", "Bangladesh"));
		countries.add(new CityInfo("BB", "Barbados"));
		countries.add(new CityInfo("BY", "Belarus"));
		countries.add(new CityInfo("BE", "Belgium"));
		countries.add(new CityInfo("BZ", "Belize"));
		countries.add(new CityInfo("BJ", "Benin"));
		countries.add(new CityInfo("BM", "Bermuda"));
		countries.add(new CityInfo("BT", "Bhutan"));
		countries.add(new CityInfo("BO", "Bolivia"));
		countries.add(new CityInfo("VG", "British Virgin Islands"));
		countries.add(new CityInfo("BA", "Bosnia and Herzegovina"));
		countries.add(new CityInfo("BW", "Botswana"));
		countries.add(new CityInfo("BV", "Bouvet Island"));
		countries.add(new CityInfo("BR", "Brazil"));
		countries.add(new CityInfo("IO", "British Indian Ocean Territory"));
		countries.add(new CityInfo("BN", "Brunei Darussalam"));
		countries.add(new CityInfo("BG", "Bulgaria"));
		countries.add(new CityInfo("BF", "Burkina Faso"));
		countries.add(new CityInfo("BI", "Burundi"));

		countries.add(new CityInfo("KH", "Cambodia"));
		countries.add(new CityInfo("CM", "Cameroon"));
		countries.add(new CityInfo("CV", "Cape Verde"));
		countries.add(new CityInfo("BQ", "Caribbean Netherlands"));
		countries.add(new CityInfo("KY", "Cayman Islands"));
		countries.add(new CityInfo("CF", "Central African Republic"));
		countries.add(new CityInfo("TD", "Chad"));
		countries.add(new CityInfo("CL", "Chile"));
		countries.add(new CityInfo("CX", "Christmas Island"));
		countries.add(new CityInfo("CC", "Cocos (Keeling) Islands"));
		countries.add(new CityInfo("MF", "Collectivity of Saint Martin"));
		countries.add(new CityInfo("CO", "Colombia"));
		countries.add(new CityInfo("KM", "Comoros"));
		countries.add(new CityInfo("CG", "Congo-Brazzaville"));
		countries.add(new CityInfo("CD", "Congo-Kinshasa"));
		countries.add(new CityInfo("CK", "Cook Islands"));
		countries.add(new CityInfo("CR", "Costa Rica"));
		countries.add(new CityInfo("CI", "Cote d'Ivoire"));
		countries.add(new CityInfo("HR", "Croatia"));
		countries.add(new CityInfo("CU", "Cuba"));
		countries.add(new CityInfo("CW", "Curacao"));
		countries.add(new CityInfo("CY", "Cyprus"));
		countries.add(new CityInfo("CZ", "Czech Republic"));
		
		countries.add(new CityInfo("DJ", "Djibouti"));
		countries.add(new CityInfo("DM", "Dominica"));
		countries.add(new CityInfo("DO", "Dominican Republic"));
		
		countries.add(new CityInfo("EC", "Ecuador"));
		countries.add(new CityInfo("EG", "Egypt"));
		countries.add(new CityInfo("SV", "El Salvador"));
		countries.add(new CityInfo("GQ", "Equatorial Guinea"));
		countries.add(new CityInfo("ER", "Eritrea"));
		countries.add(new CityInfo("EE", "Estonia"));
		countries.add(new CityInfo("ET", "Ethiopia"));
		
		countries.add(new CityInfo("FK", "Falkland Islands "));
		countries.add(new CityInfo("FO", "Faroe Islands"));
		countries.add(new CityInfo("FM", "Federated States of Micronesia"));
		countries.add(new CityInfo("FJ", "Fiji"));
		countries.add(new CityInfo("FI", "Finland"));
		
		countries.add(new CityInfo("GF", "French Guiana"));
		countries.add(new CityInfo("PF", "French Polynesia"));
		countries.add(new CityInfo("TF", "French Southern Territories"));
		
		countries.add(new CityInfo("GA", "Gabon"));
		countries.add(new CityInfo("GM", "Gambia"));
		countries.add(new CityInfo("GE", "Georgia"));
		countries.add(new CityInfo("GH", "Ghana"));
		countries.add(new CityInfo("GI", "Gibraltar"));
		countries.add(new CityInfo("GR", "Greece"));
		countries.add(new CityInfo("GL", "Greenland"));
		countries.add(new CityInfo("GD", "Grenada"));
		countries.add(new CityInfo("GP", "Guadeloupe"));
		countries.add(new CityInfo("GU", "Guam"));
		countries.add(new CityInfo("GT", "Guatemala"));
		countries.add(new CityInfo("GG", "Guernsey"));
		countries.add(new CityInfo("GN", "Guinea"));
		countries.add(new CityInfo("GW", "Guinea-Bissau"));
		countries.add(new CityInfo("GY", "Guyana"));

		countries.add(new CityInfo("HT", "Haiti"));
		countries.add(new CityInfo("HM", "Heard Island and McDonald Islands"));
		countries.add(new CityInfo("HN", "Honduras"));
		countries.add(new CityInfo("HK", "Hong Kong"));
		countries.add(new CityInfo("HU", "Hungary"));
		
		countries.add(new CityInfo("IS", "Iceland"));
		countries.add(new CityInfo("ID", "Indonesia"));
		countries.add(new CityInfo("IR", "Iran"));
		countries.add(new CityInfo("IQ", "Iraq"));
		countries.add(new CityInfo("IE", "Ireland"));
		countries.add(new CityInfo("IM", "Isle of Man"));
		countries.add(new CityInfo("IL", "Israel"));
		
		countries.add(new CityInfo("JM", "Jamaica"));
		countries.add(new CityInfo("JE", "Jersey"));
		countries.add(new CityInfo("JO", "Jordan"));
		
		countries.add(new CityInfo("KZ", "Kazakhstan"));
		countries.add(new CityInfo("KE", "Kenya"));
		countries.add(new CityInfo("KI", "Kiribati"));
		countries.add(new CityInfo("KW", "Kuwait"));
		countries.add(new CityInfo("KG", "Kyrgyzstan"));
		
		countries.add(new CityInfo("LA", "Laos"));
		countries.add(new CityInfo("LV", "Latvia"));
		countries.add(new CityInfo("LB", "Lebanon"));
		countries.add(new CityInfo("LS", "Lesotho"));
		countries.add(new CityInfo("LR", "Liberia"));
		countries.add(new CityInfo("LY", "Libya"));
		countries.add(new CityInfo("LI", "Liechtenstein"));
		countries.add(new CityInfo("LT", "Lithuania"));
		countries.add(new CityInfo("LU", "Luxembourg"));
		
		countries.add(new CityInfo("MO", "Macao"));
		countries.add(new CityInfo("MK", "Republic of Macedonia"));
		countries.add(new CityInfo("MG", "Madagascar"));
		countries.add(new CityInfo("MW", "Malawi"));
		countries.add(new CityInfo("MY", "Malaysia"));
		countries.add(new CityInfo("MV", "Maldives"));
		countries.add(new CityInfo("ML", "Mali"));
		countries.add(new CityInfo("MT", "Malta"));
		countries.add(new CityInfo("MH", "Marshall Islands"));
		countries.add(new CityInfo("MQ", "Martinique"));
		countries.add(new CityInfo("MR", "Mauritania"));
		countries.add(new CityInfo("MU", "Mauritius"));
		countries.add(new CityInfo("YT", "Mayotte"));
		countries.add(new CityInfo("MD", "Moldova"));
		countries.add(new CityInfo("MC", "Monaco"));
		countries.add(new CityInfo("MN", "Mongolia"));
		countries.add(new CityInfo("ME", "Montenegro"));
		countries.add(new CityInfo("MS", "Montserrat"));
		countries.add(new CityInfo("MA", "Morocco"));
		countries.add(new CityInfo("MZ", "Mozambique"));
		countries.add(new CityInfo("MM", "Myanmar"));
		
		countries.add(new CityInfo("NA", "Namibia"));
		countries.add(new CityInfo("NR", "Nauru"));
		countries.add(new CityInfo("NP", "Nepal"));
		countries.add(new CityInfo("NC", "New Caledonia"));
		
		countries.add(new CityInfo("NI", "Nicaragua"));
		countries.add(new CityInfo("NE", "Niger"));
		countries.add(new CityInfo("NG", "Nigeria"));
		countries.add(new CityInfo("NU", "Niue"));
		countries.add(new CityInfo("NF", "Norfolk Island"));
		countries.add(new CityInfo("KP", "North Korea"));
		countries.add(new CityInfo("MP", "Northern Mariana Islands"));
		countries.add(new CityInfo("NO", "Norway"));
		
		countries.add(new CityInfo("OM", "Oman"));
		
		countries.add(new CityInfo("PK", "Pakistan"));
		countries.add(new CityInfo("PW", "Palau"));
		countries.add(new CityInfo("PS", "Palestinian Territory"));
		countries.add(new CityInfo("PA", "Panama"));
		countries.add(new CityInfo("PG", "Papua New Guinea"));
		countries.add(new CityInfo("PY", "Paraguay"));
		countries.add(new CityInfo("PE", "Peru"));
		countries.add(new CityInfo("PH", "Philippines"));
		countries.add(new CityInfo("PN", "Pitcairn"));
		countries.add(new CityInfo("PT", "Portugal"));
		countries.add(new CityInfo("PR", "Puerto Rico"));
		
		countries.add(new CityInfo("QA", "Qatar"));
		
		// The Unicode escape puts the accented letter into the stored name while the source stays
		// ASCII.
		countries.add(new CityInfo("RE", "R\u00e9union"));
		countries.add(new CityInfo("RO", "Romania"));
		countries.add(new CityInfo("RW", "Rwanda"));
		
		countries.add(new CityInfo("BL", "Saint Barth\u00e9lemy"));
		countries.add(new CityInfo("SH", "Saint Helena"));
		countries.add(new CityInfo("KN", "Saint Kitts and Nevis"));
		countries.add(new CityInfo("LC", "Saint Lucia"));
		countries.add(new CityInfo("PM", "Saint Pierre and Miquelon"));
		countries.add(new CityInfo("VC", "Saint Vincent and the Grenadines"));
		countries.add(new CityInfo("WS", "Samoa"));
		countries.add(new CityInfo("SM", "San Marino"));
		countries.add(new CityInfo("ST", "Sao Tome and Principe"));
		countries.add(new CityInfo("SA", "Saudi Arabia"));
		countries.add(new CityInfo("SN", "Senegal"));
		countries.add(new CityInfo("RS", "Serbia"));
		countries.add(new CityInfo("SC", "Seychelles"));
		countries.add(new CityInfo("SL", "Sierra Leone"));
		countries.add(new CityInfo("SG", "Singapore"));
		countries.add(new CityInfo("SX", "Sint Maarten"));
		countries.add(new CityInfo("SK", "Slovakia"));
		countries.add(new CityInfo("SI", "Slovenia"));
		countries.add(new CityInfo("SB", "Solomon Islands"));
		countries.add(new CityInfo("SO", "Somalia"));
		countries.add(new CityInfo("ZA", "South Africa"));
		countries.add(new CityInfo("GS", "South Georgia and the South Sandwich Islands"));
		countries.add(new CityInfo("SS", "South Sudan"));
		countries.add(new CityInfo("LK", "Sri Lanka"));
		countries.add(new CityInfo("SD", "Sudan"));
		countries.add(new CityInfo("SR", "Suriname"));
		countries.add(new CityInfo("SJ", "Svalbard and Jan Mayen"));
		countries.add(new CityInfo("SZ", "Swaziland"));
		countries.add(new CityInfo("CH", "Switzerland"));
		countries.add(new CityInfo("SY", "Syrian Arab Republic"));
		
		countries.add(new CityInfo("TW", "Taiwan"));
		countries.add(new CityInfo("TJ", "Tajikistan"));
		countries.add(new CityInfo("TZ", "Tanzania"));
		countries.add(new CityInfo("TH", "Thailand"));
		countries.add(new CityInfo("TL", "Timor-Leste"));
		countries.add(new CityInfo("TG", "Togo"));
		countries.add(new CityInfo("TK", "Tokelau"));
		countries.add(new CityInfo("TO", "Tonga"));
		countries.add(new CityInfo("TT", "Trinidad and Tobago"));
		countries.add(new CityInfo("TN", "Tunisia"));
		countries.add(new CityInfo("TM", "Turkmenistan"));
		countries.add(new CityInfo("TC", "Turks and Caicos Islands"));
		countries.add(new CityInfo("TV", "Tuvalu"));
		
		countries.add(new CityInfo("UG", "Uganda"));
		countries.add(new CityInfo("UA", "Ukraine"));
		countries.add(new CityInfo("AE", "United Arab Emirates"));
		countries.add(new CityInfo("UM", "United States Minor Outlying Islands"));
		countries.add(new CityInfo("UY", "Uruguay"));
		countries.add(new CityInfo("UZ", "Uzbekistan"));
		
		countries.add(new CityInfo("VU", "Vanuatu"));
		countries.add(new CityInfo("VA", "Vatican City"));
		countries.add(new CityInfo("VE", "Venezuela"));
		countries.add(new CityInfo("VN", "Vietnam"));
		countries.add(new CityInfo("VI", "Virgin Islands, U.S."));
		
		countries.add(new CityInfo("WF", "Wallis and Futuna"));
		countries.add(new CityInfo("EH", "Western Sahara"));
		
		countries.add(new CityInfo("YE", "Yemen"));
		
		countries.add(new CityInfo("ZM", "Zambia"));
		// Last entry. When toSize is at least the list size, getCountriesUpTo returns this whole
		// list with no Other row.
		countries.add(new CityInfo("ZW", "Zimbabwe"));
	}
	
	/**
	 * Finds the row of code in a list that shows the full list with an Other row at toSize, as
	 * LocationAdapter does: index i below toSize, i + 1 from toSize on; -1 if the code is absent
	 * or null. Only the
	 * first match counts; for example, "CA" gives 1 whenever toSize is above 1.
	 */
	public static int indexOfCode(String code, int toSize)
	{
		// Stays -1 when no entry matches, including for a null code, since String.equals never
		// matches null.
		int pos = -1;
		for(int i = 0 ; i < countries.size() ; i++)
		{
			if(((CityInfo)countries.get(i)).getCode().equals(code))
			{
				// Positions from toSize on move down one, because the Other row takes index
				// toSize; with toSize 2, GB at index 2 comes back as 3.
				if(i < toSize)
					pos = i;
				else
					pos = i + 1;
				break;
			}
		}
		return pos;
	}
	
	/**
	 * Maps null to the Other entry and the empty string to the blank entry before scanning. Any
	 * other code that is not in the list, including OTHER itself, gives null, so callers must
	 * handle a null result; DE, for example, returns the Germany entry at index 4.
	 */
	public static CityInfo findByCode(String code)
	{
		CityInfo result = null;
		if(code == null)
			result = otherCountry;
		else if(code.equals(""))
			result = emptyCountry;
		else
		{
			Iterator iter = countries.iterator();
			while(iter.hasNext())
			{
				CityInfo item = (CityInfo)iter.next();
				if(item.getCode().equals(code))
				{
					result = item;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the live shared list, not a copy, and it has no Other row.
	 */
	public static ArrayList getCountries()
	{
		return countries;
	}
	
	/**
	 * Builds a fresh list of the first toSize entries plus the Other entry whenever toSize is
	 * below the full size. For toSize 20 that is 21 rows with Other at index 20, and for zero or a
	 * negative toSize it is Other alone. Otherwise it returns the shared list itself without
	 * Other, so callers get a new list in one case and the live list in the other.
	 */
	public static ArrayList getCountriesUpTo(int toSize)
	{
		ArrayList list = new ArrayList();
		if(toSize < countries.size())
		{
			for(int i = 0 ; i < toSize ; i++)
			{
				list.add((CityInfo)countries.get(i));
			}
			list.add(otherCountry);
			return list;
		}
		else
		return countries;
	}
	
	/**
	 * Resolves a code to the row a list cut at toSize would show: the real entry if its index is
	 * below toSize, the Other entry if it lies further down, and null if the code is absent or
	 * null. With toSize 20, JP at index 17 gives Japan and FI gives Other.
	 */
	public static CityInfo findCountryWithin(String code, int toSize)
	{
		CityInfo result = null;
		for(int i = 0 ; i < countries.size() ; i++)
		{
			if(((CityInfo)countries.get(i)).getCode().equals(code))
			{
				if(i < toSize)
					result = (CityInfo)countries.get(i);
				else
					result = otherCountry;
				break;
			}
		}
		return result;
	}
}
