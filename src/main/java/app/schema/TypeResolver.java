package app.schema;

/**
 * UnionType and ListType cast their reader to this to resolve names.
 */
public interface TypeResolver
{
    /**
     * Resolves a type name.
     */
    public SchemaType resolveType( String typeName );
}
