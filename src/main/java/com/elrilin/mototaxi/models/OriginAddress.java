package com.elrilin.mototaxi.models;

import java.io.Serializable;

/**
 * Origin of a UserRun ("EnderecoOrigem"). No screen reads its fields.
 */
public class OriginAddress implements Serializable {
}
