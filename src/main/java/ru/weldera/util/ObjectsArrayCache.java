package ru.weldera.util;

/**
 * Очередь объектов, пересоздаваемая автоматически в потоке при использовании.
 */
public class ObjectsArrayCache extends CacheOfObjects<Object[]> implements IObjectsArrayCache, ICacheOfObjects<Object[]>
{
	public ObjectsArrayCache(LogMultiWriter log, String name)
	{
		// All behaviour comes from CacheOfObjects. This class only fixes the element type to
		// Object[].
		super(log, name);
	}
}
