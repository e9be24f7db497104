package io.ralrinia.compasswidget.responses.brands;

/**
 * Gson model of one entry of HoursOfService's "Timespan" list. It has no fields: the app reads none.
 */
public class Timespan {
}
