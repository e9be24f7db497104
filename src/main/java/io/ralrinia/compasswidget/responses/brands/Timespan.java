package io.ralrinia.compasswidget.responses.brands;

/**
 * Gson model of one entry of HoursOfService's "Timespan" list. Nothing reads its fields yet.
 */
public class Timespan {
}
