package com.garvavo.alternativehistory20tgcentury;

/**
 * Further per-country start data, indexed by country id (see CountryConstants for the ids).
 */
public class CountryConstantsTwo {
    /**
     * Start ideology code, read by IdeologyController.getDefaultIdeology: 2 conservatism,
     * 3 socialism, 4 capitalism, 5 nationalism, 6 liberalism, any other code anarchism.
     */
    public static final int[] ideologies = {2, 5, 6, 4, 2, 6, 5, 5};
}
