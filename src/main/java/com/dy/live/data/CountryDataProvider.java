/*
 * Reads the whole asset once, in the constructor, into a map keyed by group letter. The
 * LinkedHashMap keeps letters in first-seen order, so a letter that reappears later in the file
 * adds to its first group. getGroupNames returns a copy of the keys, while getCountriesByGroup
 * returns the stored lists themselves. A read failure is logged and leaves the groups empty or
 * partly filled.
 */
package com.dy.live.data;

import android.content.Context;

import com.dy.live.bean.StringPair;
import com.evmeto.lib.util.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The countries and dial codes shipped in assets/countries.csv, one "letter,name,code" line each
 * (code without "+"), grouped by the letter in the order the file lists them.
 */
public class CountryDataProvider {

    private static final String TAG = "ZC_CountryDataProvider";
    private static final String FILE = "countries.csv";

    private final Map<String, List<StringPair>> groups = new LinkedHashMap<String, List<StringPair>>();

    public CountryDataProvider(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.split(",");
                    // A line with fewer than three fields is skipped; a blank line splits into one
                    // field. Fields after the third are ignored.
                    if (fields.length < 3) {
                        continue;
                    }
                    String letter = fields[0].trim();
                    List<StringPair> countries = groups.get(letter);
                    if (countries == null) {
                        countries = new ArrayList<StringPair>();
                        groups.put(letter, countries);
                    }
                    StringPair country = new StringPair();
                    country.first = fields[1].trim();
                    // For the line "C,China,86", the pair gets first "China" and second "86",
                    // filed under "C".
                    country.second = fields[2].trim();
                    countries.add(country);
                }
            } finally {
                // Closed in finally, so a read that fails midway still releases the asset stream.
                reader.close();
            }
        } catch (IOException e) {
            Logger.e(TAG, "cannot read " + FILE + ": " + e);
        }
    }

    public List<String> getGroupNames() {
        return new ArrayList<String>(groups.keySet());
    }

    /** One list of (name, dial code) per given group name, empty for a name with no countries. */
    public List<List<StringPair>> getCountriesByGroup(List<String> names) {
        List<List<StringPair>> result = new ArrayList<List<StringPair>>();
        for (String name : names) {
            List<StringPair> countries = groups.get(name);
            // A found list is returned as it is, so changing it changes the provider's data. An
            // unknown name gets a new empty list.
            result.add(countries == null ? new ArrayList<StringPair>() : countries);
        }
        return result;
    }
}
