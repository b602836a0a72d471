/*
 * Provides reusable parboiled grammar rules for subclasses: character classes for names and
 * digits, single-quoted text content, single-character punctuation and whitespace. Value-producing
 * grammars such as MapParser build their rules on top of these. The @SkipNode overrides of
 * Optional, ZeroOrMore, FirstOf and OneOrMore delegate unchanged to BaseParser, so these
 * combinators create no parse-tree nodes of their own.
 */
package com.velvilia.pubserver.parameterparser;

import org.parboiled.BaseParser;
import org.parboiled.Rule;
import org.parboiled.annotations.SkipNode;

@SuppressWarnings({"unused", "SameParameterValue"})
public class BaseParameterParser extends BaseParser<Object> {

    @SuppressWarnings("unchecked")
    @SkipNode
    Rule Digit() {
        return AnyOf("0123456789");
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule ClassNameChar() {
        // Differs from MethodNameChar only by allowing '.'. GlobalNameChar additionally allows ':'
        // and '/'.
        return AnyOf("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_.$");
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule MethodNameChar() {
        return AnyOf("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_$");
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule GlobalNameChar() {
        return AnyOf("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_.$:/");
    }

    @SuppressWarnings({"unchecked", "SingleCharacterStringConcatenation"})
    @SkipNode
    Rule TextContent() {
        // NoneOf is tried first and fails only on a quote, so a quote is accepted only as the pair
        // ''. For example, it''s matches fully, while in it's the content stops before the lone
        // quote.
        return ZeroOrMore(FirstOf(
                        NoneOf(("'")),
                        String(("''"))
                )
        ).suppressNode();
    }

    @SuppressWarnings({"unchecked", "SingleCharacterStringConcatenation"})
    @SkipNode
    Rule TextChar() {
        return NoneOf(("'"));
    }

    @SkipNode
    Rule TextEscape() {
        // Matches the two characters backslash and single quote. TextContent uses the
        // doubled-quote form instead.
        return String("\\'");
    }


    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule AFTERPOINT() {
        // Requires at least one digit after the dot, so ".25" matches but a bare "." does not.
        return Sequence(DOT(), OneOrMore(Digit()));
    }

    Rule ClassName() {
        // The first character comes from MethodNameChar, which excludes '.'. So "a.b" matches, but
        // ".a" does not match at all.
        return Sequence(
                MethodNameChar(),
                ZeroOrMore(
                        ClassNameChar()
                )
        );
    }

    Rule MethodName() {
        return OneOrMore(MethodNameChar());
    }

    Rule GlobalName() {
        // Same first-character rule as ClassName, with ':' and '/' allowed afterwards, so "x:/y"
        // matches.
        return Sequence(
                MethodNameChar(),
                ZeroOrMore(
                        GlobalNameChar()
                )
        );
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule QUOT() {
        return Ch('\'');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule DOT() {
        return Ch('.');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule MINUS() {
        return Ch('-');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule LT() {
        return Ch('<');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule GT() {
        return Ch('>');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule COMMA() {
        return Ch(',');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule EQ() {
        return Ch('=');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule SPACE() {
        return Ch(' ');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule OBR() {
        return Ch('{');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule CBR() {
        return Ch('}');
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule WhitespaceChar() {
        return AnyOf(" \t\r\n\f");
    }

    @SuppressWarnings({"unchecked"})
    @SkipNode
    Rule Whitespace() {
        // Because of Optional, this rule succeeds even when no whitespace is present.
        return Optional(OneOrMore(
                WhitespaceChar()
        ));
    }

    @SuppressWarnings("UnusedDeclaration")
    @SkipNode
    @Override
    public Rule Optional(Object rule) {
        return super.Optional(rule);
    }


    @SkipNode
    @Override
    public Rule ZeroOrMore(Object rule) {
        return super.ZeroOrMore(rule);
    }

    @SuppressWarnings("UnusedDeclaration")
    @SkipNode
    @Override
    public Rule FirstOf(Object rule1, Object rule2, Object... rules) {
        return super.FirstOf(rule1, rule2, rules);
    }

    @SuppressWarnings("UnusedDeclaration")
    @SkipNode
    @Override
    public Rule OneOrMore(Object rule1, Object rule2, Object... rules) {
        return super.OneOrMore(rule1, rule2, rules);
    }

    @SuppressWarnings("UnusedDeclaration")
    @SkipNode
    @Override
    public Rule OneOrMore(Object rule) {
        return super.OneOrMore(rule);
    }

    /*
    * Matches the given literal. If the literal ends with a space, that space
    * is replaced by a rule matching optional whitespace.
    */
    @SkipNode
    protected Rule fromStringLiteral(String string) {
        // Only the final space is replaced: "=> " matches "=>" plus any whitespace, while "key  "
        // still needs "key " literally before the optional whitespace.
        return string.endsWith(" ") ?
                Sequence(String(string.substring(0, string.length() - 1)), Whitespace()) :
                String(string);
    }
}
