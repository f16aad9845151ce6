/*
 * Translates text into the device's language with the Cloud Translation client. Both gpTrans
 * variants build a client from an API key, request the nmt model and return the translated text,
 * differing only in where the key comes from. getLanguageCode supplies the target language code.
 */
package com.norvivel.live.util;

import com.norvivel.live.config.Const;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;

import java.util.Locale;

public class TransUtils {
    public static String gpTrans(String sourceText) {
        String sourceLang = "";

        String targetLang = getLanguageCode();

        String model = "nmt";

        // The API key is stored split across three constants
        String myApiKey = Const.TRANS_K+Const.TRANS_E+Const.TRANS_Y;

        // A new client is built on every call, and the translate call blocks, which is why both
        // callers run it off the main thread.
        Translate translate = TranslateOptions.newBuilder().setApiKey(myApiKey).build().getService();

        Translation translation = translate.translate(sourceText, Translate.TranslateOption.sourceLanguage(sourceLang),
                Translate.TranslateOption.targetLanguage(targetLang),
                Translate.TranslateOption.model(model));
        String translationText = translation.getTranslatedText();

        return translationText;
    }


    private static String gpTrans(String key, String sourceText) {
        String sourceLang = "";

        String targetLang = getLanguageCode();

        String model = "nmt";

        String myApiKey = key;

        Translate translate = TranslateOptions.newBuilder().setApiKey(myApiKey).build().getService();

        Translation translation = translate.translate(sourceText, Translate.TranslateOption.sourceLanguage(sourceLang),
                Translate.TranslateOption.targetLanguage(targetLang),
                Translate.TranslateOption.model(model));
        String translationText = translation.getTranslatedText();

        return translationText;
    }

    public static String getLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        // For a zh locale, any country other than CN gives zh-TW: zh-TW or zh-HK yields zh-TW,
        // while zh-CN yields plain zh.
        if ("zh".equals(language)&&!"CN".equals(Locale.getDefault().getCountry())) {
            return "zh-TW";
        }
        return language;
    }

}
