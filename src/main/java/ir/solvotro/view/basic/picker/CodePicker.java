/*
 * Lists countries read from the "database/codes" asset and returns the tapped one to the calling
 * activity as a result. setupList stores the parsed list in the countries field, which both the
 * adapter and the click listener use. That way a tapped position indexes the same list the row was
 * drawn from. The result carries "dial_code" and "country_code" extras with RESULT_OK; leaving by
 * back gives the default cancelled result.
 */
package ir.solvotro.view.basic.picker;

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

import ir.solvotro.R;

import java.util.ArrayList;

import net.belnetro.helper.util.FileUtils;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.ui.activity.UiBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CodePicker extends UiBaseActivity {

    ArrayList<Country> countries;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_picker);
        setupPage();
    }

    private void setupPage() {
        setPageTitle(R.string.countryChoosing);
        setupList();
    }

    private void setupList() {
        countries = parseCountries(FileUtils.readAsset("database/codes"));
        listView = (ListView) findViewById(R.id.countryListView);
        CountryAdapter adapter = new CountryAdapter(this, countries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CountryClickListener());
    }

    /**
     * Expects a JSON array of objects with string fields "name", "dial_code" and "code". The try
     * wraps the whole loop, so a bad entry stops parsing there. For example, if the third object
     * lacks "dial_code", the list keeps the first two; an unparsable string gives an empty list.
     */
    private ArrayList<Country> parseCountries(String json) {
        ArrayList<Country> countries = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(json);

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String name = object.getString("name");
                String dialCode = object.getString("dial_code");
                String code = object.getString("code");

                countries.add(new Country(name, dialCode, code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return countries;
    }

    private class CountryAdapter extends ArrayAdapter {

        CountryAdapter(Context context, ArrayList<Country> objects) {
            // Resource id 0 is passed because getView inflates layout_country_item itself.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The raw ArrayAdapter returns Object, hence the cast back to Country.
            Country country = (Country) getItem(position);

            // A recycled row view is reused with only its texts rewritten; a new row is inflated
            // only when none is offered.
            if (null == convertView)
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_country_item, parent, false);

            assert country != null;
            ((TextView) convertView.findViewById(R.id.text_code)).setText(PhoneFormatter.formatDigits(country.getCode()));
            ((TextView) convertView.findViewById(R.id.name_text_view)).setText(country.getName());
            ((TextView) convertView.findViewById(R.id.dial_code_text_view)).setText(PhoneFormatter.formatDigits(country.getDialCode()));

            return convertView;
        }
    }

    private class CountryClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("dial_code", countries.get(position).getDialCode());
            intent.putExtra("country_code", countries.get(position).getCode());

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class Country {
        private String name = "";
        private String code = "";
        private String dialCode = "";

        /**
         * The parameter order is name, dialCode, code, unlike the field order, and parseCountries
         * passes values in that order.
         */
        Country(String name, String dialCode, String code) {
            this.code = code;
            this.name = name;
            this.dialCode = dialCode;
        }

        String getName() {
            return name;
        }

        String getCode() {
            return code;
        }

        String getDialCode() {
            return dialCode;
        }
    }
}
