package app.core

/** What InstanceHolder is: the loading state of the weather screen. */
interface Service
