/*
 * SAX calls startElement, characters and endElement in document order. The handler keeps one text
 * buffer and nesting flags, so a value or points element is read according to whether it sits
 * inside a step, polyline, distance or duration. It builds the current Route until the route's end
 * tag adds it to navigation, which callers read after parsing.
 */
package ir.norrera.routing.online;

import ir.norrera.routing.model.navigation.Navigation;
import ir.norrera.routing.model.navigation.Route;
import ir.norrera.routing.model.navigation.Step;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a Google Directions XML answer into a Navigation: one Route per route element, one Step
 * per step element, its shape decoded from the step's polyline. Distances are in metres and
 * durations in seconds, as the answer's value elements give them.
 */
class GoogleDirectionsHandler extends DefaultHandler {

	Navigation navigation = new Navigation();
	private Route route;
	private StringBuilder text = new StringBuilder();
	private boolean inStep, inPolyline, inDistance, inDuration;
	private String points, distance, duration, instructions, maneuver;
	private long routeDistance, routeDuration;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Cleared at every start and end tag, so value holds only the text since the last tag,
		// which for a leaf element is its own content.
		text.setLength(0);
		if (qName.equals("route")) {
			route = new Route();
			routeDistance = 0;
			routeDuration = 0;
		} else if (qName.equals("step")) {
			inStep = true;
			// Reset for each step, so a step that lacks one of these elements gets null instead of
			// the previous step's value.
			points = distance = duration = instructions = maneuver = null;
		} else if (qName.equals("polyline")) {
			inPolyline = true;
		} else if (qName.equals("distance")) {
			inDistance = true;
		} else if (qName.equals("duration")) {
			inDuration = true;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		if (qName.equals("points") && inPolyline && inStep) {
			points = value;
		} else if (qName.equals("polyline")) {
			inPolyline = false;
		} else if (qName.equals("value") && inDistance) {
			if (inStep) distance = value;
			else routeDistance += Long.parseLong(value);
		} else if (qName.equals("value") && inDuration) {
			if (inStep) duration = value;
			else routeDuration += Long.parseLong(value);
		} else if (qName.equals("distance")) {
			inDistance = false;
		} else if (qName.equals("duration")) {
			inDuration = false;
		} else if (qName.equals("html_instructions") && inStep) {
			instructions = value;
		} else if (qName.equals("maneuver") && inStep) {
			maneuver = value;
		} else if (qName.equals("step")) {
			inStep = false;
			// A step without a polyline gets an empty shape string instead of null.
			Step step = new Step(points == null ? "" : points);
			step.setGeoDistance(distance);
			step.setTemeporalDistance(duration);
			step.setDescrption(instructions);
			step.setManeuver(maneuver);
			route.addStep(step);
		} else if (qName.equals("route")) {
			route.setTotalGeoDistance(String.valueOf(routeDistance));
			route.setTotalTemporalDistance(String.valueOf(routeDuration));
			navigation.addRoute(route);
			route = null;
		}
		text.setLength(0);
	}
}
