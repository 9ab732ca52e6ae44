package app.xml.traversal;

import org.w3c.dom.Entity;

public final class EntityUtil {

    private EntityUtil() {
    }

    /**
     * Replacement text of an internal entity: the text of its child nodes, or "" when it has none.
     */
    public static String getValue(Entity entity) {
        String value = entity.getTextContent();
        return value == null ? "" : value;
    }
}
