/*
 * Shows a list of countries loaded from a bundled JSON asset and returns the tapped country's dial
 * code and country code to the calling activity with RESULT_OK. onCreate reads the asset text with
 * readAssetFile and turns it into Country objects with parseCountries. It then binds that list to
 * the ListView through CountryListAdapter. The adapter and CountriesOnItemClickListener share the
 * same countries list, so a clicked row position indexes the entry drawn in that row.
 */
package ir.solvotro.authentication.view.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ir.solvotro.authentication.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CodePicker extends SimplePage {

    ListView listView;
    /**
     * Filled once in onCreate. Its order sets both the row order and the index the click listener
     * uses.
     */
    ArrayList<Country> countries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_picker);

        setupActionBar();

        // Parsing must come before the adapter is built, because the adapter is given this list.
        // If the asset is missing or malformed, the list is empty or partial and the screen shows
        // fewer rows instead of failing.
        countries = parseCountries(readAssetFile("authentication/country_codes.json"));
        listView = (ListView) findViewById(R.id.countryListView);

        // Set up the ListView adapter
        CountryListAdapter adapter = new CountryListAdapter(this, countries);
        listView.setAdapter(adapter);

        // Set up click listener for ListView item clicks
        listView.setOnItemClickListener(new CountriesOnItemClickListener());
    }

    private void setupActionBar() {

        SimpleActionbar bar = new SimpleActionbar(this, R.id.action_bar);
        bar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        bar.setTitleText(R.string.countryChoosing);
        // The back icon is added as a right action, and its click calls onBackPressed, so it acts
        // like the system back key.
        bar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Expects a JSON array of objects with string fields name, dial_code and code, and adds
     * entries in array order. A JSONException on any entry, such as a missing key, stops the loop:
     * earlier entries are kept and the rest are dropped. An unparsable string, including an empty
     * one, yields an empty list.
     */
    private ArrayList<Country> parseCountries(String jsonString) {
        ArrayList<Country> countryArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String dialCode = jsonObject.getString("dial_code");
                String code = jsonObject.getString("code");
                Country country = new Country(name, dialCode, code);
                countryArrayList.add(country);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryArrayList;
    }

    /**
     * Opens the asset through Helper's app-wide context, decodes it as UTF-8 and appends lines
     * with no separator, so line breaks are dropped; JSON does not need them. On an IOException it
     * logs the error and returns whatever was read so far, possibly an empty string.
     */
    public static String readAssetFile(String path) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(Helper.getContext().getAssets().open(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Holds one asset entry. Fields are set only by the constructor and have no setters, so the
     * empty-string defaults are always overwritten.
     */
    class Country {

        private String name = "";
        private String dialCode = "";
        private String code = "";

        public Country(String name, String dialCode, String code) {
            this.code = code;
            this.name = name;
            this.dialCode = dialCode;
        }

        public String getName() {
            return name;
        }

        public String getDialCode() {
            return dialCode;
        }

        public String getCode() {
            return code;
        }

    }

    public class CountryListAdapter extends ArrayAdapter {
        public CountryListAdapter(Context context, ArrayList<Country> items) {
            // Resource id 0 is passed because getView inflates item_country itself instead of
            // relying on a layout id in ArrayAdapter.
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Country item = (Country) getItem(position);
            View v;
            // A recycled row from the ListView is reused, and only a null convertView triggers
            // inflation. All three TextViews are rewritten on every call, so a recycled row never
            // keeps the previous country's text.
            if (convertView == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_country, parent,
                        false);
            } else {
                v = convertView;
            }

            TextView textViewCode = (TextView) v.findViewById(R.id.textViewCode);
            TextView textViewName = (TextView) v.findViewById(R.id.textViewName);
            TextView textViewDialCode = (TextView) v.findViewById(R.id.textViewDialCode);

            textViewCode.setText(item.getCode());
            textViewName.setText(item.getName());
            textViewDialCode.setText(item.getDialCode());

            return v;
        }
    }

    public class CountriesOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The extras use the keys dial_code and country_code, and the caller must read exactly
            // these keys. position indexes countries directly, which matches the rows because the
            // adapter was built from this same list.
            Intent intent = new Intent();
            intent.putExtra("dial_code", countries.get(position).getDialCode());
            intent.putExtra("country_code", countries.get(position).getCode());
            setResult(Activity.RESULT_OK, intent);
            // finish closes the picker and delivers the result just set to the caller.
            finish();
        }
    }
}
