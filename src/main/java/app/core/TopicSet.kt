/*
 * Holds a list of Topic values with order-insensitive equality: lists must match in size and in
 * distinct elements, and the hash uses the distinct elements so it agrees with equals.
 */
package app.core

import android.adservices.topics.Topic
import java.util.Objects

class TopicSet(val topics: List<Topic>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // For example, [a, a, b] and [a, b, b] are equal: both have size 3 and the set {a, b}.
        return other is TopicSet &&
                topics.size == other.topics.size &&
                HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int {
        return Objects.hash(HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }
}
