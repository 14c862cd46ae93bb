package com.renrafen.lib.statistical.event.control;

/** A rule attached to an analytics platform about the events it sends. */
public abstract class AbsEventController {
}
