/*
 * Matches a name against a glob-style pattern. '*' matches any run of characters, including none;
 * '?' matches exactly one character; '[...]' matches one character from a set that may contain
 * ranges; '\' makes the next character literal. Every other character must match exactly,
 * optionally ignoring case. All overloads lead to matchesAt, which walks both arrays and recurses
 * at each '*' to try every split of the name.
 */
package ObdaRex;

class WildcardMatch {

    public static boolean matches(String name, String pattern) {
        return matches(name.toCharArray(), 0, pattern.toCharArray(), 0);
    }
    
    public static boolean matches(String name, String pattern, boolean ignoreCase) {
        return matchesAt(name.toCharArray(), 0, pattern.toCharArray(), 0, ignoreCase);
    }
    
    public static boolean matches(char[] name, char[] pattern) {
        return matches(name, 0, pattern, 0);
    }

    /**
     * Case-sensitive form that starts at the given offsets.
     */
    public static boolean matches(char[] name, int i, char[] pattern, int j) {
        return matchesAt(name, i, pattern, j, false);
    }
    
    public static boolean matchesAt(char[] name, int i, char[] pattern, int j, boolean ignoreCase) {

        outer: while (pattern.length != j) {

            // Once the name is used up, only '*' can still match, because it also matches an empty
            // run.
            if (name.length == i && pattern[j] != '*') {
                return false;
            }

            if (pattern[j] == '*') {

                j++;
                // A '*' at the end of the pattern matches the whole rest of the name.
                if (pattern.length == j) {
                    return true;
                }

                // Tries the rest of the pattern at i, i+1 and so on up to the name's end. For
                // "a*c" against "abbc", it tries "bbc", "bc" and then "c", which matches.
                while (true) {
                    if (matchesAt(name, i, pattern, j, ignoreCase)) {
                        return true;
                    }
                    if (name.length == i) {
                        return false;
                    }
                    i++;
                }
            }

            if (pattern[j] == '?') {
                j++;
                i++;
                continue;
            }

            // Set members are compared exactly, without ignoreCase; a match leaves j inside the
            // set.
            if (pattern[j] == '[') {

                j++;
                while (pattern.length != j && pattern[j] != ']') {
                    if (pattern[j] != name[i]) {
                        if (pattern.length == j + 1 || pattern[j + 1] != '-') {
                            j++;
                            continue;
                        }
                        // A '-' with nothing after it, as in "[a-", fails the match.
                        if (pattern.length <= j + 2) {
                            return false;
                        }
                        // A range is accepted in either order, so [a-z] and [z-a] both match 'm'.
                        if (pattern[j] <= name[i]
                                && pattern[j + 2] >= name[i] || pattern[j] >= name[i]
                                && pattern[j + 2] <= name[i]) {
                            break;
                        }
                        j += 2;
                        j++;
                    } else {
                        break;
                    }
                }

                // Reaching ']', or the end of an unclosed set, means no set member matched.
                if (pattern.length == j || pattern[j] == ']') {
                    return false;
                }

                // Skips the rest of the set up to ']'. In an unclosed set, j steps back so that
                // the j++ below ends the pattern.
                while (pattern.length == j || pattern[j] != ']') {
                    if (pattern.length == j) {
                        j--; /* point to to ']' */
                        break;
                    }
                    j++;
                }
                j++;
                i++;
                continue;
            }

            // A trailing '\' has nothing to escape and fails the match.
            if (pattern[j] == '\\') {
                j++;
                if (pattern.length == j) {
                    return false;
                }
            }

            char pc = pattern[j];
            char nc = name[i];
            if ( ignoreCase ) {
                pc = Character.toUpperCase( pc );
                nc = Character.toUpperCase( nc );
            }
            if (pc != nc) {
                return false;
            }
            j++;
            i++;
        }

        // The pattern is used up, so the match succeeds only if the whole name was consumed.
        return name.length == i;
    }

}
