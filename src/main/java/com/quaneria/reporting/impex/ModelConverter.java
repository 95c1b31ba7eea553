/*
 * Contains one nested ImpexSink implementation that declares no members of its own.
 */
package com.quaneria.reporting.impex;

import com.quaneria.orkestra.impex.model.ImpexSink;

public class ModelConverter {

	class ConverterSink implements ImpexSink {

	}
}
