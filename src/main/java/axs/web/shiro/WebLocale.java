/*
 * Turns a request parameter or an operator's language into a Locale, both through the same tag
 * parsing.
 */
package axs.web.shiro;

import axs.util.StringUtils;
import axs.wsm.beans.OperatorBean;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Locales from language tags such as "it" or "en-US"; null when no tag is set.
 */
public final class WebLocale {

	private WebLocale() {
	}

	public static Locale fromHtmlStyleParameter(HttpServletRequest request, String name) {
		return fromTag(request.getParameter(name));
	}

	public static Locale fromOperator(OperatorBean operator) {
		// A null operator throws NullPointerException here.
		return fromTag(operator.getLanguage());
	}

	private static Locale fromTag(String tag) {
		// Locale.forLanguageTag does not throw on a malformed tag but keeps what it can parse;
		// "en-US" gives English (United States).
		return StringUtils.isEmptyString(tag) ? null : Locale.forLanguageTag(tag);
	}
}
