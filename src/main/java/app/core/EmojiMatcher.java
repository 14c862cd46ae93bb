/*
 * Walks a trie of emoji code-point sequences one code point at a time to find where a complete
 * emoji ends. processCodePoint moves currentNode down the children of the current node and counts
 * steps in selectorCount. When a sequence cannot go on, it falls back to the root through reset.
 * When a sequence stops on a node holding an emoji, that node is kept in pendingNode for the
 * caller.
 */
package app.core;

import android.util.SparseArray;

import java.nio.ByteBuffer;

public final class EmojiMatcher {
    public EmojiTrieNode currentNode;
    public int lastCodePoint;
    public EmojiTrieNode pendingNode;
    public final EmojiTrieNode rootNode;
    public int selectorCount;
    public int state;

    public EmojiMatcher(EmojiTrieNode rootNode) {
        this.state = 1;
        this.rootNode = rootNode;
        this.currentNode = rootNode;
    }

    public final void reset() {
        this.state = 1;
        this.currentNode = this.rootNode;
        this.selectorCount = 0;
    }

    /**
     * True when the emoji's flat-table field 6 is present and non-zero, or when the code point
     * just before was 65039.
     */
    public final boolean isTextVariationAllowed() {
        FlatTable item = this.currentNode.emoji.getItem();
        int offset = item.offset(6);
        if (offset != 0 && ((ByteBuffer) item.buffer).get(offset + item.position) != 0) {
            return true;
        }
        return this.lastCodePoint == 65039;
    }

    // Returns 1 when the sequence is rejected, 2 while it may go on and 3 when an emoji was completed.
    public final int processCodePoint(int codePoint) {
        SparseArray sparseMap = this.currentNode.children;
        EmojiTrieNode mapped = null;
        if (sparseMap != null) {
            mapped = (EmojiTrieNode) sparseMap.get(codePoint);
        }
        int result = 1;
        if (this.state != 2) {
            if (mapped == null) {
                this.reset();
            } else {
                this.state = 2;
                this.currentNode = mapped;
                this.selectorCount = 1;
                result = 2;
            }
        } else if (mapped != null) {
            this.currentNode = mapped;
            this.selectorCount++;
            result = 2;
        } else if (codePoint == 65038) {
            this.reset();
        } else if (codePoint != 65039) {
            if (this.currentNode.emoji == null) {
                this.reset();
            } else if (this.selectorCount == 1) {
                if (!this.isTextVariationAllowed()) {
                    this.reset();
                } else {
                    this.pendingNode = this.currentNode;
                    this.reset();
                    result = 3;
                }
            } else {
                this.pendingNode = this.currentNode;
                this.reset();
                result = 3;
            }
        } else {
            result = 2;
        }
        this.lastCodePoint = codePoint;
        return result;
    }

}
