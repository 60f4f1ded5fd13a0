package com.welnelio.travelsky.shareModule.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Stand-in for the Hanzi-to-pinyin helper the app bundled (no registry serves it); the
 * conversion itself is handed on to pinyin4j. A text is split into tokens: each Chinese
 * character becomes a PINYIN token (its upper-case pinyin without tone), a run of other
 * characters below 256 a LATIN token, any other character an UNKNOWN token; spaces split runs.
 */
public class HanziToPinyin {

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		public String source;
		public String target;

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

	public HanziToPinyin(boolean hasChinaCollator) {
		mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null || input.length() == 0) return tokens;
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c == ' ') {
				flushLatin(latin, tokens);
			} else if (c < 256) {
				latin.append(c);
			} else {
				flushLatin(latin, tokens);
				String pinyin = toPinyin(c);
				String source = String.valueOf(c);
				tokens.add(pinyin == null ? new Token(Token.UNKNOWN, source, source)
						: new Token(Token.PINYIN, source, pinyin));
			}
		}
		flushLatin(latin, tokens);
		return tokens;
	}

	private String toPinyin(char c) {
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
			return all == null || all.length == 0 ? null : all[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}

	private static void flushLatin(StringBuilder latin, ArrayList<Token> tokens) {
		if (latin.length() > 0) {
			String s = latin.toString();
			tokens.add(new Token(Token.LATIN, s, s));
			latin.setLength(0);
		}
	}
}
