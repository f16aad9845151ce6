// Stand-in for CountryCodePicker (com.rilixtech.widget.countrycodepicker): a list dialog of java.util.Locale's ISO
// countries (preferred ones first) that reports the picked country to the OnCountryChangeListener.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker {
    private final Context context;
    private final List<Country> countries = new ArrayList<>();
    private Country selectedCountry;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        this.context = context;
        for (String code : Locale.getISOCountries()) countries.add(new Country(code));
        countries.sort(Comparator.comparing(Country::getName));
    }

    public void setDefaultCountryUsingNameCode(String nameCode) {
        selectedCountry = new Country(nameCode);
    }

    /** Moves the given comma-separated ISO codes to the top of the list, in that order. */
    public void setCountryPreference(String countryPreference) {
        List<String> codes = Arrays.asList(countryPreference.split(","));
        List<Country> preferred = new ArrayList<>();
        for (String code : codes) preferred.add(new Country(code));
        countries.removeIf(country -> codes.contains(country.getNameCode()));
        countries.addAll(0, preferred);
    }

    /** The name code is only shown on the picker's own view, which this stand-in does not draw. */
    public void hideNameCode(boolean hide) {
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    public void showCountryCodePickerDialog() {
        String[] names = new String[countries.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
            if (selectedCountry != null && countries.get(i).getNameCode().equals(selectedCountry.getNameCode())) checked = i;
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    selectedCountry = countries.get(which);
                    dialog.dismiss();
                    if (onCountryChangeListener != null) onCountryChangeListener.onCountrySelected(selectedCountry);
                })
                .show();
    }

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }
}
