// Stand-in for CountryCodePicker's Country (com.rilixtech.widget.countrycodepicker): an ISO country and its name.
package com.rilixtech.widget.countrycodepicker;

import java.util.Locale;

public class Country {
    private final String nameCode;

    Country(String nameCode) {
        this.nameCode = nameCode;
    }

    String getNameCode() {
        return nameCode;
    }

    public String getName() {
        return new Locale("", nameCode).getDisplayCountry(Locale.ENGLISH);
    }
}
