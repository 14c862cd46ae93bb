package app.core

/**
 * The parts of a component set that AppUtils.validateDependencies checks: what each component
 * provides (type 0: the single provider; else one provider of a set) and what it needs.
 */
class Component(val providedInterfaces: Set<Any>, val dependencies: Set<Dependency>, val type: Int) {
    override fun toString(): String = "Component<$providedInterfaces>(type=$type, deps=$dependencies)"
}

/** A need of a component: type 2 asks for the set of all providers; injection 0 is direct. */
class Dependency(val anInterface: Any, val type: Int, val injection: Int) {
    override fun toString(): String = "Dependency(anInterface=$anInterface, type=$type, injection=$injection)"
}

/** A provided interface as the graph keys it, single or set-style. */
data class ComponentKey(val anInterface: Any, val isSet: Boolean)

/** A component in the graph, with the providers it depends on and the nodes that depend on it. */
class ComponentNode(val component: Component) {
    val dependencies = HashSet<ComponentNode>()
    val dependents = HashSet<ComponentNode>()
}

class DependencyCycleException(message: String) : RuntimeException(message)
